/*
 * Empty marker interface that carries a keep annotation and declares no methods.
 */
package event.sink;

import annotations.KeepAnnotation;

@KeepAnnotation
public interface Marker {}
