// Stand-in for React Native's Android library (an AAR with native JavaScript engines that can't run
// here): just the members this app uses.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A package that names its modules through a ReactModuleInfoProvider and creates them by name. */
public abstract class TurboReactPackage implements ReactPackage {
    public abstract NativeModule getModule(String name, ReactApplicationContext reactContext);

    public abstract ReactModuleInfoProvider getReactModuleInfoProvider();

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Every listed module is created at once here; React Native's TurboReactPackage throws
        // UnsupportedOperationException from createNativeModules and creates modules by name on
        // demand.
        List<NativeModule> modules = new ArrayList<>();
        for (ReactModuleInfo info : getReactModuleInfoProvider().getReactModuleInfos().values()) {
            NativeModule module = getModule(info.name(), reactContext);
            if (module != null) modules.add(module);
        }
        return modules;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public List createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
