/*
 * Connects LoginActivity to Hilt once the activity's context is available. The constructor's
 * listener sets the injected flag and gets the activity component from a lazily, singly built
 * ActivityComponentManager. It then calls injectLoginActivity on that component. View models are
 * served by Hilt's activity factory, which falls back to the default factory.
 */
package com.jalvolin.android.signin.logindialog;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LoginActivity extends ScreenOrientationActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    /**
     * Set to true before the injector call, so a callback arriving during injection does not
     * inject again.
     */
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

    public Hilt_LoginActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                Hilt_LoginActivity activity = Hilt_LoginActivity.this;
                if (!activity.injected) {
                    activity.injected = true;
                    Object generatedComponent = activity.generatedComponent();
                    // The cast fails with ClassCastException unless this instance is a
                    // LoginActivity.
                    final LoginActivity loginActivity = (LoginActivity) activity;
                    ((LoginActivity_GeneratedInjector) generatedComponent)
                            .injectLoginActivity();
                }
            }
        });
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the default factory to delegate to.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
