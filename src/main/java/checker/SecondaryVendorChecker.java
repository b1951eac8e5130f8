package checker;

/** The notch check for the ROM RomInfo.isSecondaryVendor() names; the code doesn't say which ROM, so the default one. */
public class SecondaryVendorChecker extends DefaultWindowChecker {
}
