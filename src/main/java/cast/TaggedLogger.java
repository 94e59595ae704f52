/*
 * Debug logger bound to one tag and an optional bracketed prefix. Messages are formatted and sent
 * to Log.d only when three conditions hold: the build type is not user, the tag is at most 23
 * characters, and Log reports the tag as loggable at debug level. When a prefix is set, it goes in
 * front of every message.
 */
package cast;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import checks.Preconditions;
import strings.SqlBuilder;

public final class TaggedLogger {
    public final String prefix;
    public final boolean loggable;
    public final String tag;

    public TaggedLogger(String tag, String prefixText) {
        Preconditions.checkNotNullOrEmpty(tag, "The log tag cannot be null or empty.");
        this.tag = tag;
        // A 23-character tag can log; a 24-character tag silently turns off every call on this
        // logger.
        this.loggable = tag.length() <= 23;
        // A null or empty prefixText leaves prefix null. Otherwise "net" becomes "[net] ".
        this.prefix = TextUtils.isEmpty(prefixText) ? null : SqlBuilder.concat("[", prefixText, "] ");
    }

    public final void logException(Exception exc, String message, Object... args) {
        // Level 3 is Log.DEBUG. The checks run before formatting, so a disabled logger never calls
        // String.format.
        if (!Build.TYPE.equals("user") && this.loggable && Log.isLoggable(this.tag, 3)) {
            Log.d(this.tag, formatMessage(message, args), exc);
        }
    }

    public final void logDebug(String message, Object... args) {
        if (!Build.TYPE.equals("user") && this.loggable && Log.isLoggable(this.tag, 3)) {
            Log.d(this.tag, formatMessage(message, args));
        }
    }

    public final String formatMessage(String message, Object... args) {
        // With no args the message is used as given, so a % in it is not treated as a format
        // directive.
        if (args.length != 0) {
            message = String.format(Locale.ROOT, message, args);
        }
        String currentPrefix = this.prefix;
        if (!TextUtils.isEmpty(currentPrefix)) {
            String prefixValue = String.valueOf(currentPrefix);
            String messageValue = String.valueOf(message);
            // For example, prefix "[net] " and message "hi" give "[net] hi". A null message
            // becomes the text "null" after the prefix.
            message = messageValue.length() != 0 ? prefixValue.concat(messageValue) : new String(prefixValue);
        }
        return message;
    }
}
