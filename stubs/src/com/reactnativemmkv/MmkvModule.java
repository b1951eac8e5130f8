// Stand-in for the react-native-mmkv module (an npm package with a native library): install()
// would bind MMKV into the JavaScript runtime; there is no runtime here, so it makes the storage
// folder and answers false, as the real one does when it can't install.
package com.reactnativemmkv;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

public class MmkvModule extends ReactContextBaseJavaModule {
    public MmkvModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "MMKV";
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean install(String rootDirectory) {
        String root = rootDirectory != null ? rootDirectory
                : getReactApplicationContext().getFilesDir().getAbsolutePath() + "/mmkv";
        new File(root).mkdirs();
        return false;
    }
}
