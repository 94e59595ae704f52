/*
 * Exposes the LegacyDataSyncService of an AppComponent through a raw Provider. Each get() asks the
 * component again and returns the result typed as Object, which the consumer must cast.
 */
package com.jalvolin.android.home.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.userbooks.sync.LegacyDataSyncService;

import java.util.Objects;

import javax.inject.Provider;

public class DaggerHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_dataSyncService implements Provider {
    public final AppComponent appComponent;

    public DaggerHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_dataSyncService(
        AppComponent appComponent
    ) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        LegacyDataSyncService provided = this.appComponent.dataSyncService();
        // Turns a null from dataSyncService() into a NullPointerException with this message
        // instead of passing it on.
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable component method");
        return provided;
    }
}
