/*
 * Forwards download callbacks to one o8.a_2 dispatcher that the constructor either creates or
 * receives. The constructor passes this instance to the dispatcher's g. The overridden d, e, f, g,
 * h, u and v methods pass their task, info, cause or byte arguments on to dispatcher methods. The
 * i, j, n, q and s callbacks do nothing here.
 */
package download;

import java.util.List;
import java.util.Map;

public abstract class BaseDownloadListener
   implements c8.b_2,
   o8.a_2.a_3,
   o8.d_2 {
   final o8.a_2 dispatcher;

   public BaseDownloadListener() {
      this(new o8.a_2());
   }

   BaseDownloadListener(o8.a_2 dispatcher) {
      this.dispatcher = dispatcher;
      // This call runs inside the base constructor, before any subclass constructor body or
      // subclass field initializer has run.
      dispatcher.g(this);
   }

   @Override
   public final void d(c8.d_2 task) {
      // d and f are final, so subclasses cannot stop these calls from reaching the dispatcher.
      this.dispatcher.j(task);
   }

   @Override
   public void e(c8.d_2 task, d8.d_2 info) {
      this.dispatcher.d(task, info);
   }

   @Override
   public final void f(c8.d_2 task, e8.a_2 cause, Exception realCause) {
      this.dispatcher.f(task, cause, realCause);
   }

   @Override
   public void g(c8.d_2 task, d8.d_2 info, e8.b_2 resumeCause) {
      this.dispatcher.e(task, info, resumeCause);
   }

   @Override
   public void h(boolean enabled) {
      this.dispatcher.h(enabled);
   }

   @Override
   public void i(c8.d_2 task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
   }

   @Override
   public void j(c8.d_2 task, int responseCode, Map<String, List<String>> responseHeaderFields) {
   }

   @Override
   public void n(c8.d_2 task, int blockIndex, long contentLength) {
   }

   @Override
   public void q(c8.d_2 task, int blockIndex, long contentLength) {
   }

   @Override
   public void s(c8.d_2 task, Map<String, List<String>> requestHeaderFields) {
   }

   @Override
   public void u(c8.d_2 task, int blockIndex, long increaseBytes) {
      // The block index is dropped; only the task and the byte increment are forwarded.
      this.dispatcher.c(task, increaseBytes);
   }

   @Override
   public void v(c8.d_2 task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
      // Only the task is passed on; the block index, response code and headers are dropped.
      this.dispatcher.a(task);
   }
}
