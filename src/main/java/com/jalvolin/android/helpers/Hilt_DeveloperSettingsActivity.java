/*
 * Base for DeveloperSettingsActivity that runs Hilt injection once the activity's context becomes
 * available. The constructor registers a context listener. On its first callback, the listener
 * marks the activity injected, casts the result of generatedComponent to
 * DeveloperSettingsActivity_GeneratedInjector and injects the activity. The
 * ActivityComponentManager behind generatedComponent is built lazily on the first request.
 * ViewModel factory lookups are routed through Hilt's activity factory.
 */
package com.jalvolin.android.helpers;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_DeveloperSettingsActivity extends ScreenOrientationActivity implements GeneratedComponentManager {
    /**
     * Volatile so a thread reading it outside the lock sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_DeveloperSettingsActivity() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            public void onContextAvailable(Context context) {
                Hilt_DeveloperSettingsActivity activity = Hilt_DeveloperSettingsActivity.this;
                // The flag is set before injecting, so any later context callback skips injection.
                if (!activity.injected) {
                    activity.injected = true;
                    ((DeveloperSettingsActivity_GeneratedInjector) activity.generatedComponent()).injectDeveloperSettingsActivity((DeveloperSettingsActivity) activity);
                }
            }
        });
    }

    public final Object generatedComponent() {
        // Lazily create the component manager once, guarded by double-checked locking
        if (this.componentManager == null) {
            synchronized(componentManagerLock) {
                // Re-checked inside the lock so two threads that both saw null still create just
                // one manager.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is handed to Hilt's factory as its fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
