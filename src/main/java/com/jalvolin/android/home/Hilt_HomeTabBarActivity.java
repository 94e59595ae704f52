/*
 * Base for HomeTabBarActivity that injects the activity through Hilt when its context first
 * becomes available. A listener added in the constructor marks the instance injected and injects
 * it through the component from generatedComponent, cast to HomeTabBarActivity_GeneratedInjector.
 * That call is what first creates the ActivityComponentManager, which is then reused. ViewModel
 * factories come from Hilt's activity factory.
 */
package com.jalvolin.android.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_HomeTabBarActivity extends ScreenOrientationActivity implements GeneratedComponentManager {
    /**
     * Volatile so the unlocked null check in generatedComponent never sees a half-built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_HomeTabBarActivity() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            public void onContextAvailable(Context context) {
                Hilt_HomeTabBarActivity activity = Hilt_HomeTabBarActivity.this;
                // Checked and set first, so repeated context callbacks inject at most once.
                if (!activity.injected) {
                    activity.injected = true;
                    ((HomeTabBarActivity_GeneratedInjector) activity.generatedComponent()).injectHomeTabBarActivity((HomeTabBarActivity) activity);
                }
            }
        });
    }

    public final Object generatedComponent() {
        // Lazily create the component manager once, guarded by double-checked locking
        if (this.componentManager == null) {
            synchronized(componentManagerLock) {
                // The second null check stops concurrent first callers from each creating a
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory gets the superclass default as the factory it delegates to.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
