/*
 * Exposes one React Native module. The info map and getModule both use the name
 * ReactNativeKCKeepAwake, and getModule creates a new KCKeepAwake for that exact name and returns
 * null for any other name.
 */
package keepawake;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.sayem.keepawake.KCKeepAwake;

import java.util.HashMap;
import java.util.Map;

public class KeepAwakePackage extends TurboReactPackage {
   private static Map getModuleInfos() {
      Map moduleInfos = new HashMap<>();
      moduleInfos.put("ReactNativeKCKeepAwake", new ReactModuleInfo("ReactNativeKCKeepAwake", "ReactNativeKCKeepAwake", false, false, false, false, false));
      return moduleInfos;
   }

   @Override
   public NativeModule getModule(String name, ReactApplicationContext context) {
      // The comparison is case sensitive, and a null name throws NullPointerException because
      // equals is called on it.
      return name.equals("ReactNativeKCKeepAwake") ? new KCKeepAwake(context) : null;
   }

   @Override
   public ReactModuleInfoProvider getReactModuleInfoProvider() {
      // The provider builds a new map every time it is asked for module infos.
      return () -> getModuleInfos();
   }
}
