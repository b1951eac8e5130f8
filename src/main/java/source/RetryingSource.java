/*
 * Delegates reading and connecting to the chain and records failures on its call state.
 * fetchResponse loops, resetting the chain and connecting again after each RetryException, and
 * gives up on any other IOException. read makes one attempt with no retry.
 */
package source;

import connection.Connection;

import failure.Cancellation;
import failure.RetryException;

import pipeline.CallState;
import pipeline.Chain;

import java.io.IOException;

public class RetryingSource implements ResponseProvider, Reader {

    @Override
    public long read(Chain chain) throws IOException {
        final long bytesRead;
        try {
            bytesRead = chain.processFetch();
        } catch (IOException ex) {
            // The error is recorded and then rethrown unchanged.
            chain.getCallState().recordError(ex);
            throw ex;
        }
        return bytesRead;
    }


    @Override
    public Connection.Response fetchResponse(Chain chain) throws IOException {
        CallState callState = chain.getCallState();
        while (true) {
            try {
                // The cancellation signal is handled like any other failure below
                if (callState.isCancelled()) {
                    throw Cancellation.INSTANCE;
                }
                return chain.processConnect();
            } catch (IOException ex) {
                // Each RetryException resets the chain and repeats the loop; the loop itself sets
                // no attempt limit.
                if (ex instanceof RetryException) {
                    chain.resetForRetry();
                } else {
                    chain.getCallState().recordError(ex);
                    // Any other failure is recorded and marks this chain's block as failed in the
                    // output before being rethrown.
                    chain.getOutput().markBlockFailed(chain.getBlockIndex());
                    throw ex;
                }
            }
        }
    }
}
