package app.gesture;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerButtonViewManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerModule;
import com.swmansion.gesturehandler.react.RNGestureHandlerRootViewManager;

import fg.r_2;

import java.util.List;

import uf.m_2;

/**
 * React Native package that registers the gesture handler native module and two view managers, one
 * for the root view and one for the button.
 */
public final class GestureHandlerPackage implements ReactPackage {
    @Override // com.facebook.react.ReactPackage
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        r_2.f(reactContext, "reactContext");
        return m_2.b(new RNGestureHandlerModule(reactContext));
    }

    @Override // com.facebook.react.ReactPackage
    public List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext) {
        r_2.f(reactContext, "reactContext");
        return m_2.h(new RNGestureHandlerRootViewManager(), new RNGestureHandlerButtonViewManager());
    }

}
