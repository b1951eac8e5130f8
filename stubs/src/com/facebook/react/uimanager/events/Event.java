// Stand-in for React Native's Android library (an AAR with native JavaScript engines that can't run
// here): just the members this app uses.
package com.facebook.react.uimanager.events;

public abstract class Event<T extends Event> {
    public abstract String getEventName();
}
