/*
 * Static hooks around creating h_2 values. d runs a Callable directly, or through the handler in
 * field a when one is set. e passes an existing h_2 through the handler in field b when one is set
 * and otherwise returns it unchanged. A null input or null result raises NullPointerException, and
 * a Throwable from a call or handler is passed to b_2.a, whose result is thrown.
 */
package cf;

import bf.h_2;

import ff.b_2;

import gf.e_2;

import java.util.concurrent.Callable;

public final class a_2 {
   /**
    * Both handler fields are volatile, so a handler set on one thread is seen by later calls on
    * other threads.
    */
   private static volatile e_2<Callable<h_2>, h_2> a;
   private static volatile e_2<h_2, h_2> b;

   /**
    * The null-result NullPointerException is thrown inside the try, so it also goes through b_2.a
    * before reaching the caller.
    */
   static h_2 c(Callable<h_2> callable) {
      try {
         h_2 scheduler = callable.call();
         if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
         }
         return scheduler;
      } catch (Throwable e) {
         throw b_2.a(e);
      }
   }

   public static h_2 d(Callable<h_2> callable) {
      if (callable == null) {
         throw new NullPointerException("scheduler == null");
      }
      e_2<Callable<h_2>, h_2> handler = a_2.a;
      if (handler == null) {
         return c(callable);
      }
      return b(handler, callable);
   }

   /**
    * Here, unlike in c, the null-result NullPointerException is thrown outside any try and reaches
    * the caller directly.
    */
   static h_2 b(e_2<Callable<h_2>, h_2> handler, Callable<h_2> callable) {
      h_2 scheduler = a(handler, callable);
      if (scheduler == null) {
         throw new NullPointerException("Scheduler Callable returned null");
      }
      return scheduler;
   }

   public static h_2 e(h_2 scheduler) {
      if (scheduler == null) {
         throw new NullPointerException("scheduler == null");
      }
      e_2<h_2, h_2> handler = a_2.b;
      if (handler == null) {
         return scheduler;
      }
      return a(handler, scheduler);
   }

   static <T, R> R a(e_2<T, R> handler, T input) {
      try {
         return handler.apply(input);
      } catch (Throwable e) {
         throw b_2.a(e);
      }
   }
}
