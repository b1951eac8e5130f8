/*
 * Builds its base dispatcher from o8.b_2 and a ProgressInfoFactory that makes one o8.c_2.b_2 per
 * id. It connects a new o8.c_2 to this listener in both directions. Five callbacks are final
 * no-ops, so subclasses cannot override them.
 */
package download;

import o8.e_2;

public abstract class DownloadQueueListener extends QueueListenerBase implements o8.c_2.a_2 {
    public DownloadQueueListener() {
        this(new o8.c_2());
    }

    private DownloadQueueListener(o8.c_2 downloadManager) {
        super(new o8.b_2<>(new ProgressInfoFactory()));
        downloadManager.f(this);
        // Runs after the super constructor has stored the dispatcher, so setListener can pass the
        // o8.c_2 to it.
        this.setListener(downloadManager);
    }

    @Override
    public final void a(c8.d_2 task, d8.d_2 cause, boolean isCompleted, o8.b_2.c_2 model) {
    }

    @Override
    public final void c(c8.d_2 task, e8.a_2 cause, Exception realCause, o8.b_2.c_2 model) {
    }

    @Override
    public final void k(c8.d_2 task, int blockIndex, d8.b_2 info) {
    }

    @Override
    public final void l(c8.d_2 task, int blockIndex, long contentLength) {
    }

    @Override
    public final void m(c8.d_2 task, long contentLength) {
    }

    private static class ProgressInfoFactory implements e_2.b_2<o8.c_2.b_2> {
        @Override
        public o8.c_2.b_2 b(int id) {
            // Each id produces a new object.
            return new o8.c_2.b_2(id);
        }
    }
}
