/*
 * Supplies MarketStorage from an AppComponent through a raw Provider. Every get() calls
 * marketStorage() afresh and returns the result as Object for the consumer to cast.
 */
package com.jalvolin.android.settings.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.market.MarketStorage;

import java.util.Objects;

import javax.inject.Provider;

public class DaggerProfileSettingsComponent$com_jalvolin_android_di_dagger_component_AppComponent_marketStorage
    implements Provider {

    public final AppComponent appComponent;

    public DaggerProfileSettingsComponent$com_jalvolin_android_di_dagger_component_AppComponent_marketStorage(
        AppComponent appComponent) {

        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        MarketStorage provided = this.appComponent.marketStorage();
        // A null MarketStorage throws NullPointerException here with this message instead of being
        // returned.
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable component method");
        return provided;
    }
}
