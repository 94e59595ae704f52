/*
 * Hooks PushNotificationSettingsActivity into Hilt. The constructor registers a listener that runs
 * on the first context callback. It casts the activity component to the injector interface and
 * passes in the activity. generatedComponent builds that component's ActivityComponentManager
 * lazily and at most once. View models come from Hilt's activity factory, which wraps the default
 * one.
 */
package com.jalvolin.android.settings.pushnotification;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PushNotificationSettingsActivity extends ScreenOrientationActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field: the second null test inside the lock stops
        // two racing callers from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public Hilt_PushNotificationSettingsActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                Hilt_PushNotificationSettingsActivity activity = Hilt_PushNotificationSettingsActivity.this;
                // Guards against a repeated callback injecting the same activity twice. The cast
                // below fails for any subclass that is not a PushNotificationSettingsActivity.
                if (!activity.injected) {
                    activity.injected = true;
                    Object generatedComponent = activity.generatedComponent();
                    final PushNotificationSettingsActivity pushNotificationSettingsActivity =
                            (PushNotificationSettingsActivity) activity;
                    ((PushNotificationSettingsActivity_GeneratedInjector) generatedComponent)
                            .injectPushNotificationSettingsActivity(pushNotificationSettingsActivity);
                }
            }
        });
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is passed as the delegate for view models the Hilt factory does not
        // handle.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
