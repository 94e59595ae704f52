package com.jalvolin.android.home.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.tracking.JalvoLinTrackingService;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Supplies the home component with the JalvoLinTrackingService from appComponent. Every get() call
 * delegates again, and no instance is kept.
 */
public class DaggerHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_jalvoLinTrackingService implements Provider {
    public final AppComponent appComponent;

    public DaggerHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_jalvoLinTrackingService(
        AppComponent appComponent
    ) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        JalvoLinTrackingService provided = this.appComponent.jalvoLinTrackingService();
        // A null tracking service fails here with NullPointerException.
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable component method");
        return provided;
    }
}
