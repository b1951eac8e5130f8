/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.bririlor.reactPackages;

public final class EmptyHolderH {
}
