/*
 * Registers the Tools and Shortcut native modules with React Native, each built on the React
 * application context, plus no view managers.
 */
package com.bririlor.reactPackages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/** The app's own native modules. */
public class AppReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return List.of(new Tools(reactContext), new Shortcut(reactContext));
    }

    @Override
    public List createViewManagers(ReactApplicationContext reactContext) {
        // There are no custom views, so JavaScript gets only the modules above.
        return Collections.emptyList();
    }
}
