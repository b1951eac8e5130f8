/*
 * Reads up to one buffer of an input stream per call, hands the bytes to a chunk writer tagged
 * with the stream id and adds them to the chain's byte count. Each call first checks cancellation
 * and the network policy, so a cancelled or disallowed task stops between reads. The counted bytes
 * are flushed when the progress notifier reports that the config calls for it.
 */
package source;

import download.NetworkClient;
import download.ReadConfig;

import dispatch.ProgressNotifier;

import failure.Cancellation;

import output.ChunkWriter;

import pipeline.CallState;
import pipeline.Chain;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamSource implements Reader {

    private final int streamId;
    private final InputStream stream;
    private final byte[] buffer;
    private final ChunkWriter consumer;
    private final ReadConfig config;
    private final ProgressNotifier notifier;

    public InputStreamSource(
        int streamId,
        InputStream inputStream,
        ChunkWriter consumer,
        ReadConfig config
    ) {
        this.streamId = streamId;
        this.stream = inputStream;
        // The buffer is allocated once at the configured size and reused; after each read only the
        // first bytesRead bytes hold new data.
        this.buffer = new byte[config.getReadBufferSize()];
        this.consumer = consumer;
        this.config = config;
        this.notifier = NetworkClient.getInstance().getProgressNotifier();
    }

    @Override
    public long read(Chain chain) throws IOException {
        final CallState state = chain.getCallState();
        if (state.isCancelled()) {
            throw Cancellation.INSTANCE;
        }

        NetworkClient.getInstance().getNetworkPolicy().verify(chain.getTask());

        final int bytesRead = stream.read(buffer);
        // At end of stream -1 is returned without writing or counting anything.
        if (bytesRead == -1) {
            return bytesRead;
        }
        // Only the first bytesRead bytes are passed on, since a short read leaves older data after
        // them.
        consumer.write(streamId, buffer, bytesRead);
        chain.increaseBytes(bytesRead);
        if (notifier.shouldFlush(config)) {
            chain.flushBytes();
        }
        return bytesRead;
    }
}
