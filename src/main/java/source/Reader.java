/*
 * Declares a single read step run against a Chain that returns a byte count as a long.
 */
package source;

import pipeline.Chain;

import java.io.IOException;

public interface Reader {

    long read(Chain chain) throws IOException;
}
