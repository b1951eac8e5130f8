/*
 * Forwards download callbacks to an o8.b_2 dispatcher supplied by the subclass, and the
 * constructor passes this instance to the dispatcher's f. Byte increments and block starts are
 * forwarded with their block index. e and g make the same dispatcher call and differ only in its
 * boolean: true from e, false from g. The i, q and s callbacks are empty.
 */
package download;

import java.util.List;
import java.util.Map;

public abstract class QueueListenerBase implements c8.b_2, o8.b_2.b_3, o8.d_2 {
    final o8.b_2 dispatcher;

    QueueListenerBase(o8.b_2 dispatcher) {
        this.dispatcher = dispatcher;
        dispatcher.f(this);
    }

    @Override
    public final void e(c8.d_2 task, d8.d_2 cause) {
        this.dispatcher.c(task, cause, true);
    }

    @Override
    public final void f(c8.d_2 task, e8.a_2 cause, Exception realCause) {
        this.dispatcher.d(task, cause, realCause);
    }

    @Override
    public final void g(c8.d_2 task, d8.d_2 cause, e8.b_2 model) {
        // The last argument is not forwarded; only the task and cause reach the dispatcher.
        this.dispatcher.c(task, cause, false);
    }

    @Override
    public void h(boolean paused) {
        this.dispatcher.h(paused);
    }

    @Override
    public void i(c8.d_2 task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void n(c8.d_2 task, int blockIndex, long totalLength) {
        // Forwards only the task and block index; the total length is dropped.
        this.dispatcher.a(task, blockIndex);
    }

    @Override
    public void q(c8.d_2 task, int blockIndex, long increaseBytes) {
    }

    @Override
    public void s(c8.d_2 task, Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public final void u(c8.d_2 task, int blockIndex, long increaseBytes) {
        this.dispatcher.b(task, blockIndex, increaseBytes);
    }

    public void setListener(o8.b_2.a_2 listener) {
        this.dispatcher.e(listener);
    }
}
