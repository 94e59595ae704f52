/*
 * Keeps one Android Context in a final field that the constructor sets once.
 */
package app.settings3;

import android.content.Context;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(final Context context) {
        this.context = context;
    }
}
