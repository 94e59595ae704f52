/*
 * Exposes the stored preferences. Each getPreferencesFlow call takes the data of the store that
 * FetchPageContinuation.a returns for this context and wraps it in a new AudioBookStore.
 */
package app.preferences;

import android.content.Context;

import app.home2.AudioBookStore;

public final class PreferencesDataSource {
    public final Context context;

    public PreferencesDataSource(Context context) {
        this.context = context;
    }

    public final AudioBookStore getPreferencesFlow() {
        dh.g_2 data = FetchPageContinuation.a(this.context).getData();
        return new AudioBookStore(data, 21);
    }
}
