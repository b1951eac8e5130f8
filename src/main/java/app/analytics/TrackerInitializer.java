package app.analytics;

import fg.s_2;

import report.LoginLogReporter;

final class TrackerInitializer extends s_2<LoginLogReporter> implements eg.a_2<LoginLogReporter> {
   public static final TrackerInitializer INSTANCE;

   TrackerInitializer() {
      super(0);
   }

   @Override
   public final LoginLogReporter g() {
      // Forces coreLazy first, so the reporter is created from the shared OaidProvider.
      return OpenlogTracker.access$getCore(OpenlogTracker.INSTANCE).createReporter("TapSDKCore", "4.4.3");
   }

   static {
      TrackerInitializer initializer = new TrackerInitializer();
      INSTANCE = initializer;
   }
}
