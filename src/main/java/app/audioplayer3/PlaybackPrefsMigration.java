/*
 * Moves two playback settings out of the "audiobook.prefs" SharedPreferences file into a JSON-like
 * data object, one setting per instance as chosen by kind. isMigrationNeeded checks whether the
 * old key exists, migrate copies the input and writes the value under a new key, and cleanUp
 * deletes the old key, after which isMigrationNeeded reports false for that kind. The speed path
 * throws when its key is absent, so it relies on migrate running only while isMigrationNeeded
 * reports true.
 */
package app.audioplayer3;

import Hg.Continuation;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import K1.Migration;
import N1.JsonKey;
import N1.JsonSource;
import app.ui.support2.UiHelpers;

public final class PlaybackPrefsMigration implements Migration {
    // 0 migrates the playback speed, any other value the seek time.
    public final int kind;
    /**
     * Used on every call to reopen the preferences file, in mode 0 (Context.MODE_PRIVATE); no
     * preference values are cached between calls.
     */
    public final Context context;

    public PlaybackPrefsMigration(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void cleanUp() {
        // Removes only the key that belongs to this kind; apply() updates memory at once and
        // writes to disk in the background.
        switch (this.kind) {
            case 0:
                SharedPreferences speedPreferences = this.context.getSharedPreferences("audiobook.prefs", 0);
                speedPreferences.edit().remove("playbackSpeed").apply();
                return;
            default:
                SharedPreferences seekPreferences = this.context.getSharedPreferences("audiobook.prefs", 0);
                seekPreferences.edit().remove("seekTime").apply();
                return;
        }
    }

    @Override
    public final Object migrate(Continuation continuation, Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    JsonSource currentData = (JsonSource) obj;
                    SharedPreferences speedPreferences = this.context.getSharedPreferences("audiobook.prefs", 0);
                    JsonSource migrated = currentData.copy();
                    // The contains check is needed because getFloat would quietly return 1.0f for
                    // a missing key; null marks the key as absent.
                    Float storedSpeed = speedPreferences.contains("playbackSpeed") ? Float.valueOf(speedPreferences.getFloat("playbackSpeed", 1.0f)) : null;
                    JsonKey jsonKey = new JsonKey("playback_speed_key");
                    if (storedSpeed == null) {
                        throw new IOException("Migration failed, shared preference with key playbackSpeed does not exist.");
                    }
                    // The stored speed is passed through UiHelpers.minFloat with 2.0f, and a
                    // further copy of the updated object is returned.
                    migrated.set(jsonKey, Float.valueOf(UiHelpers.minFloat(storedSpeed, 2.0f)));
                    return migrated.copy();
                default:
                    JsonSource seekData = (JsonSource) obj;
                    SharedPreferences seekPreferences = this.context.getSharedPreferences("audiobook.prefs", 0);
                    JsonSource migratedSeek = seekData.copy();
                    // Unlike the speed path, a missing seekTime does not throw: it writes the
                    // default 15 under player_skip_back_time.
                    migratedSeek.set(new JsonKey("player_skip_back_time"), Integer.valueOf(seekPreferences.getInt("seekTime", 15)));
                    return migratedSeek;
            }
        } catch (Throwable thrown) {
            // Lets the IOException above, or any failure from the preference reads, reach the
            // caller unchanged even though migrate declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Boolean isMigrationNeeded(Object obj) {
        JsonSource currentData;
        switch (this.kind) {
            case 0:
                currentData = (JsonSource) obj;
                SharedPreferences speedPreferences = this.context.getSharedPreferences("audiobook.prefs", 0);
                // Looks only at the preferences file; the passed data object is cast but never
                // read.
                return Boolean.valueOf(speedPreferences.contains("playbackSpeed"));
            default:
                currentData = (JsonSource) obj;
                SharedPreferences seekPreferences = this.context.getSharedPreferences("audiobook.prefs", 0);
                return Boolean.valueOf(seekPreferences.contains("seekTime"));
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so checked throwables pass through;
        // the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
