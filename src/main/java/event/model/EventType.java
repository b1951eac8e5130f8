/*
 * Event kinds, each carrying a string value; device and user kinds share the same values, so
 * getValue alone cannot tell them apart.
 */
package event.model;

public enum EventType {
    TRACK("track"),

    DEVICE_INITIALISE("initialise"),
    DEVICE_UPDATE("update"),
    DEVICE_ADD("add"),

    USER_INITIALISE("initialise"),
    USER_UPDATE("update"),
    USER_ADD("add");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
