/*
 * Supplies the coroutine scope that MacAuth creates lazily: a single-thread executor whose worker
 * is named tap_compliance, wrapped as a dispatcher. Because there is only one thread, code
 * launched in this scope never runs in parallel with other code in it.
 */
package compliance;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;

final class ScopeProvider extends Lambda<CoroutineScope> implements Function0<CoroutineScope> {
    public static final ScopeProvider INSTANCE = new ScopeProvider();

    private static final Thread createThread(Runnable runnable) {
        return new Thread(runnable, "tap_compliance");
    }

    ScopeProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final CoroutineScope invoke() {
        // The factory only names the thread; the single-thread executor keeps one worker and
        // replaces it if it dies.
        ExecutorService executorService = Executors.newSingleThreadExecutor(runnable -> createThread(runnable));
        Intrinsics.checkNotNullExpressionValue(executorService, "newSingleThreadExecutor …hread(\"tap_compliance\") }");
        // No Job is passed, so CoroutineScope adds a plain Job, and an unhandled failure in one
        // child cancels the whole scope.
        return CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(executorService));
    }
}
