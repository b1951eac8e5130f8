package lookup;

/**
 * getCode is a boxed Integer and may be null; resolve takes a language argument and returns a
 * String.
 */
public interface Lookup {
    Integer getCode();

    String resolve(String language);
}
