/*
 * Dagger factory for BBNavigation. Each get() call wraps the activity stored in the
 * NavigationModule in a new BBNavigation. Every object it returns is therefore tied to that
 * activity's lifetime, and calls made through one module share that same activity.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.common.navigation.BBNavigation;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class NavigationModule_ProvideNavigation$app_releaseFactory implements Factory {
    public final NavigationModule module;

    public NavigationModule_ProvideNavigation$app_releaseFactory(NavigationModule navigationModule) {
        this.module = navigationModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        NavigationModule navigationModule = this.module;
        // The activity is read on each call and not cached, so a module with a null reference
        // fails here with a NullPointerException.
        BBNavigation navigation = new BBNavigation(navigationModule.activity);
        Preconditions.checkNotNull(navigation, "Cannot return null from a non-@Nullable @Provides method");
        return navigation;
    }
}
