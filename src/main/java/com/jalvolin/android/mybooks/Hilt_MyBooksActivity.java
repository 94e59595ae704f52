/*
 * Base for the MyBooks activity that triggers Hilt injection on the first context-available
 * callback. The constructor's listener sets the injected flag, then casts the component from
 * generatedComponent to MyBooksActivity_GeneratedInjector and calls injectMyBooksActivity. The
 * ActivityComponentManager is created lazily under a lock and kept for later calls. ViewModel
 * factory lookups go through Hilt's activity factory.
 */
package com.jalvolin.android.mybooks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ScreenOrientationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MyBooksActivity extends ScreenOrientationActivity implements GeneratedComponentManager {
    /**
     * Volatile so a manager assigned under the lock is seen by threads that skip the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_MyBooksActivity() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            public void onContextAvailable(Context context) {
                Hilt_MyBooksActivity activity = Hilt_MyBooksActivity.this;
                // The flag makes injection run once even if the context callback fires again.
                if (!activity.injected) {
                    activity.injected = true;
                    ((MyBooksActivity_GeneratedInjector) activity.generatedComponent()).injectMyBooksActivity();
                }
            }
        });
    }

    public final Object generatedComponent() {
        // Lazily create the component manager once, guarded by double-checked locking
        if (this.componentManager == null) {
            synchronized(componentManagerLock) {
                // Re-checked under the lock so only one manager is ever assigned.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory, which Hilt's factory uses as its fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
