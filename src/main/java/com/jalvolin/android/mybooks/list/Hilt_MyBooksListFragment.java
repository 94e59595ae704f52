/*
 * Connects MyBooksListFragment to dependency injection and fills its bookDetailsNavigator and
 * bookListCallbacks fields on first attach. componentManager lazily creates one fragment component
 * manager, initContextWrapper wraps the host context around this fragment, and either onAttach
 * overload runs the wrapper step before inject. inject reads both values from providers on the app
 * component, reached through the activity component.
 */
package com.jalvolin.android.mybooks.list;

import app.di2.ActivityComponent;
import app.di2.AppComponent2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import booklist.BookDetailsNavigator;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.booklist5.MyBooksListEntryPoint;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.analytics.BookListCallbacks;

/**
 * Subclasses must be MyBooksListFragment, because inject casts this to that type.
 */
public abstract class Hilt_MyBooksListFragment extends Fragment implements GeneratedComponentManagerHolder {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Copied from the context fix flag when the wrapper is built; true keeps getContext returning
     * the wrapper after detach.
     */
    public boolean contextInjected;
    public ContextWrapper contextWrapper;
    /**
     * Flips to true before the providers are read, so neither field is reassigned by a later
     * attach.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Returns the same instance on every call after the first, even across threads.
        return this.componentManager;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.contextWrapper;
        // Passes on the first attach, when no wrapper exists; a later attach to another activity
        // throws IllegalStateException.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // This cast and the ActivityComponent cast below throw ClassCastException unless the
            // fragment component implements both types.
            MyBooksListEntryPoint entryPoint = (MyBooksListEntryPoint) generatedComponent();
            MyBooksListFragment fragment = (MyBooksListFragment) this;
            AppComponent2 appComponent = ((ActivityComponent) entryPoint).appComponent;
            // Each provider is read once per fragment; whether get returns a shared or a new
            // instance depends on the provider's binding.
            fragment.bookDetailsNavigator = (BookDetailsNavigator) appComponent.bookDetailsNavigatorProvider.get();
            fragment.bookListCallbacks = (BookListCallbacks) appComponent.bookListCallbacksProvider.get();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Builds a fresh wrapper from the inflater each time and clones the inflater around it.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
