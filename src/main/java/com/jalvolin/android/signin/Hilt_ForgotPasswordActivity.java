/*
 * Gives ForgotPasswordActivity Hilt injection. A listener added in the constructor waits until the
 * activity has a context. It then obtains the activity component and calls
 * injectForgotPasswordActivity with this instance. The component manager is created lazily under a
 * lock, and the view model factory is Hilt's activity factory over the default one.
 */
package com.jalvolin.android.signin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ForgotPasswordActivity extends ScreenOrientationActivity implements GeneratedComponentManager<Object> {
    /**
     * Stays null until generatedComponent first runs; volatile so the unlocked read sees a fully
     * constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public Hilt_ForgotPasswordActivity() {
        // Assigned before the listener is registered, so the lock exists by the time any callback
        // can reach generatedComponent.
        this.componentManagerLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                Hilt_ForgotPasswordActivity activity = Hilt_ForgotPasswordActivity.this;
                // Only the first callback injects; later ones leave the already injected fields
                // alone.
                if (!activity.injected) {
                    activity.injected = true;
                    Object generatedComponent = activity.generatedComponent();
                    final ForgotPasswordActivity forgotPasswordActivity = (ForgotPasswordActivity) activity;
                    ((ForgotPasswordActivity_GeneratedInjector) generatedComponent)
                            .injectForgotPasswordActivity(forgotPasswordActivity);
                }
            }
        });
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
