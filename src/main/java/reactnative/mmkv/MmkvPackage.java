/*
 * Registers one native module with React Native: createNativeModules returns a single-element list
 * holding a new MmkvModule bound to the given context.
 */
package reactnative.mmkv;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.reactnativemmkv.MmkvModule;

import java.util.Collections;
import java.util.List;

/**
 * RN MMKV 模块，加载到应用中
 */
public class MmkvPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        /**
         * 直接创建 MmkvModule
         */
        return Collections.singletonList(new MmkvModule(reactApplicationContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // An empty list means this package contributes no view managers and no UI components.
        return Collections.emptyList();
    }
}
