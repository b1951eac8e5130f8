/*
 * Wraps an input stream and reports every read to a ReadListener. Each result passes through
 * checkEndOfStream, which calls onEndOfStream whenever the wrapped stream returns -1. onRead is
 * then called with the bytes obtained, or 0 at end of stream. markSupported returns false and
 * reset throws.
 */
package bytecount;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends FilterInputStream {
    private final ReadListener listener;
    private int count;

    public CountingInputStream(InputStream in, ReadListener listener) {
        super(in);
        this.listener = listener;
    }

    /**
     * Runs on every read, so a read attempted after the end calls onEndOfStream again.
     */
    private synchronized int checkEndOfStream(int result) {
        if (result == -1) {
            this.listener.onEndOfStream();
        }

        return result;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        try {
            int result = this.checkEndOfStream(this.in.read());
            if (result != -1) {
                ++this.count;
            }

            // A single-byte read reports 1, while end of stream reports 0.
            this.listener.onRead(result != -1 ? 1 : 0);
            return result;
        } catch (IOException e) {
            throw e;
        }
    }

    @Override
    public int read(byte[] bytes) throws IOException {
        // Routes through the three-argument read so each byte is reported once.
        return this.read(bytes, 0, bytes.length);
    }

    @Override
    public int read(byte[] bytes, int offset, int len) throws IOException {
        try {
            int result = this.checkEndOfStream(this.in.read(bytes, offset, len));
            if (result != -1) {
                this.count += result;
            }

            this.listener.onRead(result != -1 ? result : 0);
            return result;
        } catch (IOException e) {
            throw e;
        }
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("Mark not supported");
    }
}
