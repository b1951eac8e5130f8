/*
 * Mutable holder for a single value, exposed as a public field.
 */
package app.network;

public final class Holder<T> {

    public T value;
}
