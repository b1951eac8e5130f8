// Stand-in for react-native-gesture-handler's button view manager (an npm package).
package com.swmansion.gesturehandler.react;

import android.view.ViewGroup;

import com.facebook.react.uimanager.ViewManager;

public class RNGestureHandlerButtonViewManager extends ViewManager<ViewGroup, Object> {
    @Override
    public String getName() {
        return "RNGestureHandlerButton";
    }
}
