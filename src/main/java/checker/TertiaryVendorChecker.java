package checker;

/** The notch check for the ROM RomInfo.isTertiaryVendor() names; the code doesn't say which ROM, so the default one. */
public class TertiaryVendorChecker extends DefaultWindowChecker {
}
