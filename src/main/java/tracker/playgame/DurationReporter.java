/*
 * Loads one GameDurationBean from a JSON file at construction, falling back to an empty one, and
 * keeps it in memory. The add methods change it and only raise the changed flag; save(false) then
 * writes when that flag is up. Both clear methods write at once, with force.
 */
package tracker.playgame;

import app.json.JsonHolder;
import app.log.Logger;

import event.model.GameDurationBean;
import event.model.UserDurationBean;

import com.taptap.sdk.kit.internal.TapTapKit;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The play time not yet reported, for the device and per user, kept in a file of the app so it
 * survives the process.
 */
public final class DurationReporter {
    /**
     * The path is resolved when the instance is made, so TapTapKit's context must be available by
     * then.
     */
    private final File file = new File(TapTapKit.getContext().getFilesDir(), "tap_play_game_duration");
    private final GameDurationBean data;
    private boolean changed;

    public DurationReporter() {
        GameDurationBean stored = null;
        if (file.exists()) {
            try {
                String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                stored = JsonHolder.json.decodeFromString(GameDurationBean.Companion.serializer(), json);
            } catch (Exception e) {
                Logger.error("DurationReporter", e);
            }
        }
        data = stored != null ? stored : new GameDurationBean();
    }

    /**
     * Returns the live object, not a copy. Changes made through it do not set changed, so
     * save(false) skips them.
     */
    public GameDurationBean getData() {
        return data;
    }

    public void addForegroundDuration(long duration) {
        // An absent device duration is stored as -1.
        data.setDeviceDuration(Math.max(0L, data.getDeviceDuration()) + duration);
        changed = true;
    }

    public void addUserDuration(String userId, long duration) {
        // The first entry whose id matches gets the duration added, so each id keeps a single
        // entry.
        for (UserDurationBean user : data.getUserDuration()) {
            if (user.getUserId().equals(userId)) {
                user.setDuration(user.getDuration() + duration);
                changed = true;
                return;
            }
        }
        // A user's first duration appends a new entry.
        data.getUserDuration().add(new UserDurationBean(userId, duration));
        changed = true;
    }

    public void clearDeviceDuration() {
        data.setDeviceDuration(0L);
        // Clearing writes at once, whatever the changed flag says.
        save(true);
    }

    public void clearUserDuration() {
        data.getUserDuration().clear();
        save(true);
    }

    /** Writes the data when it changed since the last write, or always when force is set. */
    public void save(boolean force) {
        if (!force && !changed) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            // The whole bean is rewritten as UTF-8 JSON. changed drops only after a successful
            // write, so a failed write is tried again by the next save(false).
            Files.write(file.toPath(), JsonHolder.json.encodeToString(GameDurationBean.Companion.serializer(), data).getBytes(StandardCharsets.UTF_8));
            changed = false;
        } catch (IOException e) {
            Logger.error("DurationReporter", e);
        }
    }
}
