/*
 * Static entry points that turn game calls into analytics. setUserId validates the id and gives it
 * to both the event logger and the play-game tracker before reporting the login, so later events
 * carry that user. Custom events go straight to the logger, while purchases and user-property
 * changes go through AnalyticsEvents.
 */
package com.taptap.sdk.core;

import app.analytics.EventValidator;
import app.analytics.TapEventLogger;
import app.tapevent.AnalyticsEvents;

import event.model.EventType;

import org.json.JSONObject;

import tracker.playgame.TapEventPlayGameTracker;

/**
 * The SDK's analytics events for the game: the user, custom events, purchases and user
 * properties. Each call needs the SDK started (TapEventLogger initialized).
 */
public final class TapTapEvent {
    /** Supplies properties read again for every event as it is built. */
    public interface TapEventDynamicProperties {
        /**
         * Called once per event as it is built, so the returned values may differ from one event
         * to the next.
         */
        JSONObject getDynamicProperties();
    }

    private TapTapEvent() {
    }

    /** Sets the user the following events belong to and logs their login. */
    public static void setUserId(String userId, JSONObject properties) {
        // Validation comes before any state change; the logger and tracker then get the same id,
        // and the login is reported last, once both hold it.
        EventValidator.INSTANCE.checkUserId(userId);
        TapEventLogger.INSTANCE.setUserId(userId);
        TapEventPlayGameTracker.INSTANCE.setUserId(userId);
        AnalyticsEvents.reportUserLogin(properties);
    }

    public static void logEvent(String name, JSONObject properties) {
        // Sent as a TRACK event under the caller's name, with the properties as given.
        TapEventLogger.logEvent$default(TapEventLogger.INSTANCE, EventType.TRACK, name, false, properties, null, 16, null);
    }

    public static void logPurchasedEvent(TapTapPurchasedEvent event) {
        AnalyticsEvents.reportPurchase(event);
    }

    /** Sets the current user's properties; throws while no user is set. */
    public static void userInitialize(JSONObject properties) {
        AnalyticsEvents.reportUserInitialise(properties);
    }

    /** Updates the current user's properties; throws while no user is set. */
    public static void userUpdate(JSONObject properties) {
        AnalyticsEvents.reportUserUpdate(properties);
    }
}
