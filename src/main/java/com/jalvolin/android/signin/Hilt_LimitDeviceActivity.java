/*
 * Gives LimitDeviceActivity Hilt injection once its context becomes available. The constructor's
 * listener sets the injected flag and fetches the activity component from a manager built at most
 * once. It then casts that component to LimitDeviceActivity_GeneratedInjector and injects this
 * activity. View models are created through Hilt's activity factory, which delegates to the
 * default factory.
 */
package com.jalvolin.android.signin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LimitDeviceActivity extends ScreenOrientationActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            // Callers that pass the first null test serialize here, and the repeated test ensures
            // only one ActivityComponentManager is ever stored.
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public Hilt_LimitDeviceActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                Hilt_LimitDeviceActivity activity = Hilt_LimitDeviceActivity.this;
                if (!activity.injected) {
                    activity.injected = true;
                    Object generatedComponent = activity.generatedComponent();
                    // Throws ClassCastException if the concrete activity is not a
                    // LimitDeviceActivity, since the injector method accepts only that type.
                    final LimitDeviceActivity limitDeviceActivity = (LimitDeviceActivity) activity;
                    ((LimitDeviceActivity_GeneratedInjector) generatedComponent)
                            .injectLimitDeviceActivity(limitDeviceActivity);
                }
            }
        });
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
