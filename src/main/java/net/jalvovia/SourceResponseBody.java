/*
 * A response body over a source supplied at construction: i() reports the given length, y()
 * returns the source, and s() parses the content type with t_2.c only when one was given,
 * otherwise returning null.
 */
package net.jalvovia;

import kd.a0_2;
import kd.t_2;

/**
 * Тело ответа поверх готового источника с известным типом и длиной.
 */
public final class SourceResponseBody extends a0_2 {
    private final String contentType;
    private final long contentLength;
    private final ud.e_2 source;

    public SourceResponseBody(String contentType, long contentLength, ud.e_2 source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public long i() {
        return contentLength;
    }

    @Override
    public t_2 s() {
        return contentType != null ? t_2.c(contentType) : null;
    }

    @Override
    public ud.e_2 y() {
        return source;
    }
}
