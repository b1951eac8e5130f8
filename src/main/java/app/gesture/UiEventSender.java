/*
 * Dispatches a React Native UI event through the event dispatcher of the UIManagerModule taken
 * from the given context. A NullPointerException while fetching the module or dispatching the
 * event is wrapped in an Exception with a gesture-handler message. The outer catch then rethrows
 * any failure through sneakyThrow without changing its type, so that checked Exception escapes
 * without a throws clause.
 */
package app.gesture;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;

import fg.r_2;

public final class UiEventSender {

    public static final void sendEvent(ReactContext context, Event<?> event) {
        r_2.f(context, "<this>");
        r_2.f(event, "event");
        try {
            try {
                NativeModule nativeModule = context.getNativeModule(UIManagerModule.class);
                r_2.c(nativeModule);
                ((UIManagerModule) nativeModule).getEventDispatcher().dispatchEvent(event);
            } catch (NullPointerException e) {
                throw new Exception("Couldn't get an instance of UIManagerModule. Gesture Handler is unable to send an event.", e);
            }
        } catch (Throwable sneakyThrow) {
            // sneakyThrow never returns. The throw keyword here only marks that control cannot
            // continue past this line.
            throw sneakyThrow(sneakyThrow);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
