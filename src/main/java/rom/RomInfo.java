/*
 * Serves one shared instance, created eagerly with the class, through getInstance. Its four vendor
 * checks each return false, so any branch on them sees false. The private constructor keeps
 * INSTANCE the only object.
 */
package rom;

/**
 * Which of four vendor ROMs the device runs. The code hides which vendors they are, so none is
 * recognised and ImmersionHelper falls back to its default checker on Android 8 to 9.
 */
public final class RomInfo {
    private static final RomInfo INSTANCE = new RomInfo();

    private RomInfo() {
    }

    public static RomInfo getInstance() {
        return INSTANCE;
    }

    public boolean isPrimaryVendor() {
        return false;
    }

    public boolean isSecondaryVendor() {
        return false;
    }

    public boolean isTertiaryVendor() {
        return false;
    }

    public boolean isQuaternaryVendor() {
        return false;
    }
}
