/*
 * Feeds the MarketUpdateService from AppComponent.marketService() through a raw Provider. Every
 * get() calls the component again and returns its result as Object.
 */
package com.jalvolin.android.home.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.market.MarketUpdateService;

import java.util.Objects;

import javax.inject.Provider;

public class DaggerHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_marketService implements Provider {
    public final AppComponent appComponent;

    public DaggerHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_marketService(
        AppComponent appComponent
    ) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        MarketUpdateService provided = this.appComponent.marketService();
        // A null from marketService() ends in a NullPointerException with this message, so this
        // Provider never yields null.
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable component method");
        return provided;
    }
}
