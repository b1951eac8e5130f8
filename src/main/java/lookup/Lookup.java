package lookup;

/**
 * getCode is a boxed Integer and may be null; resolve takes a URL type ("webview", "uri", or any
 * other for the browser URL) and returns a String.
 */
public interface Lookup {
    Integer getCode();

    String resolve(String type);
}
