package app.callback;

public final class ConfigIds {
    /**
     * The loading spinner's animation. Its fixed id 0x7f01001f can't be pinned here: aapt gives
     * type 0x01 to attr.
     */
    public static final int resourceId = R.anim.compliance_loading_rotate;
}
