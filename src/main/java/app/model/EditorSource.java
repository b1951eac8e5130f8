/*
 * Maps each editor source to an integer code. routeOf turns a raw code back into a route name,
 * giving an empty string for COMMON's code 0 or any unknown value.
 */
package app.model;

public enum EditorSource {
    COMMON(0),
    MOMENT(1),
    VIDEO(2),
    USER(3),
    SCENE(4);

    public final int code;

    private EditorSource(int code) {
        this.code = code;
    }

    public static String routeOf(int source) {
        if (source == MOMENT.code) {
            return "moment-editor";
        } else if (source == VIDEO.code) {
            return "video-editor";
        } else if (source == USER.code) {
            return "user";
        } else {
            return source == SCENE.code ? "entry" : "";
        }
    }
}
