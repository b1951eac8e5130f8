package app.analytics;

import fg.r_2;

import java.util.HashMap;
import java.util.Map;

import li.b_2;

import log.Logger;

import provider.OaidProvider;

import report.LoginLogReporter;

import tf.j_2;
import tf.k_2;

import uf.h0_2;

public final class OpenlogTracker implements yh.a_2 {
   public static final OpenlogTracker INSTANCE;
   private static final j_2 coreLazy;
   private static final j_2 trackerLazy;

   private OpenlogTracker() {
   }

   public static final OaidProvider access$getCore(OpenlogTracker tracker) {
      return tracker.getCore();
   }

   private final OaidProvider getCore() {
      return (OaidProvider)coreLazy.getValue();
   }

   private final LoginLogReporter getTracker() {
      return (LoginLogReporter)trackerLazy.getValue();
   }

   public static void track$default(OpenlogTracker tracker, String action, eg.a_2 paramsHandler, int mask, Object marker) {
      if ((mask & 2) != 0) {
         paramsHandler = null;
      }

      tracker.track(action, paramsHandler);
   }

   @Override
   public xh.a_2 d() {
      return yh.a_2.a_3.a(this);
   }

   public final void track(String action, eg.a_2<? extends Map<String, String>> paramsHandler) {
      r_2.f(action, "action");
      // Stays an empty map if paramsHandler throws. The failure is only logged, and the action is
      // still reported.
      Map params = new HashMap();
      try {
         Map handled = paramsHandler != null ? (Map)paramsHandler.g() : null;
         // Covers both a null paramsHandler and one that returns null.
         if (handled == null) {
            handled = h0_2.e();
         }
         params = handled;
      } catch (Exception e) {
         Logger.e("TapOpenlogHelper-core", e);
      }

      LoginLogReporter reporter = this.getTracker();
      // With no reporter, the event is dropped.
      if (reporter != null) {
         reporter.report(action, params);
      }

   }

   static {
      // INSTANCE must be assigned before CoreInitializer captures it, or the lazy core would
      // resolve against null.
      INSTANCE = new OpenlogTracker();
      coreLazy = k_2.b(b_2.a.b(), new CoreInitializer(INSTANCE, null, null));
      // The first use of the tracker also forces coreLazy, through TrackerInitializer.
      trackerLazy = k_2.a(TrackerInitializer.INSTANCE);
   }

}
