package app.settings3;

import android.content.Context;

import app.profile.IndexedFlow;

import kotlin.reflect.KProperty;

/**
 * Holds the application {@link Context} and the data flow of the settings data store.
 */
public final class SettingsStore {

    public final Context context;
    public final IndexedFlow data;

    public SettingsStore(final Context context) {
        this.context = context;
        // Resolve the data store through its property delegate and read its data flow.
        KProperty property = SleepTimerKeys.PROPERTIES[0];
        // The delegate's value must be a K1.i_2; otherwise the cast throws ClassCastException and
        // the constructor fails.
        dh.g_2 flow = ((K1.i_2) SleepTimerKeys.DATA_STORE.getValue(context, property)).getData();
        this.data = new IndexedFlow(flow, 15);
    }
}
