/*
 * Singleton that reports named actions together with string parameters. Both dependencies are
 * lazy: coreLazy resolves a LogApi from Koin through CoreInitializer, and trackerLazy builds a
 * LoginLogReporter from that LogApi. So the first track call triggers the Koin lookup. track
 * evaluates the caller's parameter supplier, uses an empty map when it returns null and an empty
 * HashMap when it throws, and then passes the action and parameters to the reporter.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.koin.mp.KoinPlatformTools;

import app.log.Logger;

import api.LogApi;

import app.report.LoginLogReporter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlin.collections.MapsKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class OpenlogTracker implements KoinComponent {
   public static final OpenlogTracker INSTANCE;
   private static final Lazy coreLazy;
   private static final Lazy trackerLazy;

   private OpenlogTracker() {
   }

   public static final LogApi coreFrom(OpenlogTracker tracker) {
      return tracker.getCore();
   }

   private final LogApi getCore() {
      return (LogApi)coreLazy.getValue();
   }

   private final LoginLogReporter getTracker() {
      return (LoginLogReporter)trackerLazy.getValue();
   }

   /**
    * When bit 2 of mask is set, paramsHandler becomes null and the action is reported with an
    * empty map.
    */
   public static void track$default(OpenlogTracker tracker, String action, Function0 paramsHandler, int mask, Object marker) {
      if ((mask & 2) != 0) {
         paramsHandler = null;
      }

      tracker.track(action, paramsHandler);
   }

   @Override
   public Koin getKoin() {
      return KoinComponent.DefaultImpls.getKoin(this);
   }

   public final void track(String action, Function0<? extends Map<String, String>> paramsHandler) {
      Intrinsics.checkNotNullParameter(action, "action");
      Map params = new HashMap();
      try {
         // Exceptions from the supplier are logged and swallowed, so a failing parameter builder
         // does not stop the event, which is still reported without parameters.
         Map handled = paramsHandler != null ? (Map)paramsHandler.invoke() : null;
         if (handled == null) {
            handled = MapsKt.emptyMap();
         }
         params = handled;
      } catch (Exception e) {
         Logger.e("TapOpenlogHelper-core", e);
      }

      LoginLogReporter reporter = this.getTracker();
      // The report is sent only when the lazy reporter resolved to a non-null value.
      if (reporter != null) {
         reporter.report(action, params);
      }

   }

   static {
      INSTANCE = new OpenlogTracker();
      // The lazy mode is Koin's platform default, and Koin is consulted on the first getCore call,
      // not when the class loads.
      coreLazy = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new CoreInitializer(INSTANCE, null, null));
      trackerLazy = LazyKt.lazy(TrackerInitializer.INSTANCE);
   }

}
