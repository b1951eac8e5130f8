/*
 * A React Native module lets JavaScript ask the launcher to pin a home-screen shortcut. The
 * shortcut opens MainActivity with a "key" extra of "fromPinnedShortcut". Nothing happens below
 * API 26 or when the launcher can't pin. ShortcutResultIntent builds the callback intent, and
 * PinShortcutRequest submits the request with the sender of that intent.
 */
package com.bririlor.reactPackages;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.bririlor.MainActivity;

public class Shortcut extends ReactContextBaseJavaModule {
    /**
     * getName also returns this value, so JavaScript reaches the module under the name "Shortcut".
     */
    private String TAG = Shortcut.class.getSimpleName();
    private final ReactApplicationContext reactContext;

    public Shortcut(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void createPinnedShortcuts() {
        Log.d(TAG, "createPinnedShortcuts: ");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
        // ShortcutManager exists from API 25, but pinning needs API 26, so a second check follows.
        ShortcutManager shortcutManager = reactContext.getSystemService(ShortcutManager.class);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                //判断是否支持创建固定shortcut
                if (shortcutManager.isRequestPinShortcutSupported()) {

                    //快捷方式的跳转意图
                    Intent shortcutInfoIntent = new Intent(reactContext, MainActivity.class);
                    shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
                    shortcutInfoIntent.putExtra("key", "fromPinnedShortcut");

                    ShortcutInfo shortcutInfo;
                    // The id is constant, so every request describes the same shortcut.
                    shortcutInfo = new ShortcutInfo.Builder(reactContext, "lierenwang-shorcut")
                            .setShortLabel("快捷方式")//标题
                            .setLongLabel("快捷方式")
                            .setIntent(shortcutInfoIntent)
                            .build();


                    Intent pinnedShortcutIntent = ShortcutResultIntent.createResultIntent(shortcutManager, shortcutInfo);
                    // FLAG_IMMUTABLE stops whoever fires this sender from filling in or changing
                    // the broadcast intent.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(reactContext, 0, pinnedShortcutIntent, PendingIntent.FLAG_IMMUTABLE);
                    PinShortcutRequest.requestPinShortcut(shortcutManager, shortcutInfo, pendingIntent.getIntentSender());

                }
            }

        }

    }

    @Override
    public String getName() {
        return TAG;
    }
}
