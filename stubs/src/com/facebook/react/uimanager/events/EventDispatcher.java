// Stand-in for React Native's Android library (an AAR with native JavaScript engines that can't run
// here): just the members this app uses.
package com.facebook.react.uimanager.events;

public interface EventDispatcher {
    void dispatchEvent(Event event);
}
