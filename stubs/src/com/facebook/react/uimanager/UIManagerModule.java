// Stand-in for React Native's Android library (an AAR with native JavaScript engines that can't run
// here): just the members this app uses.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.events.EventDispatcher;

public abstract class UIManagerModule implements NativeModule {
    public abstract EventDispatcher getEventDispatcher();
}
