// Part of the stand-in host: Robolectric's runner for the app's tests. Robolectric creates the app
// (and so starts the SDK, with its process-wide Koin) for every test; this runner stops Koin as
// each test ends, so the next test's app starts the SDK afresh.
package host;

import org.junit.runners.model.InitializationError;
import org.koin.core.context.GlobalContext;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;

import java.lang.reflect.Method;

public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            GlobalContext.INSTANCE.stopKoin();
        }
    }
}
