package checker;

/** The notch check for the ROM RomInfo.isPrimaryVendor() names; the code doesn't say which ROM, so the default one. */
public class PrimaryVendorChecker extends DefaultWindowChecker {
}
