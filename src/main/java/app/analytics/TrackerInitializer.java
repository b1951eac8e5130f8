package app.analytics;

import app.report.LoginLogReporter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TrackerInitializer extends Lambda<LoginLogReporter> implements Function0<LoginLogReporter> {
   public static final TrackerInitializer INSTANCE;

   TrackerInitializer() {
      super(0);
   }

   @Override
   public final LoginLogReporter invoke() {
      // Forces coreLazy first, so the reporter is created from the shared LogApi.
      return OpenlogTracker.coreFrom(OpenlogTracker.INSTANCE).getReporter("TapSDKCore", "4.4.3");
   }

   static {
      INSTANCE = new TrackerInitializer();
   }
}
