package checker;

/** The notch check for the ROM RomInfo.isQuaternaryVendor() names; the code doesn't say which ROM, so the default one. */
public class QuaternaryVendorChecker extends DefaultWindowChecker {
}
