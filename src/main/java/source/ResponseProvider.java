/*
 * Declares how a Chain obtains a connection response, letting IOException propagate.
 */
package source;

import connection.Connection;

import pipeline.Chain;

import java.io.IOException;

public interface ResponseProvider {
    Connection.Response fetchResponse(Chain chain) throws IOException;
}
