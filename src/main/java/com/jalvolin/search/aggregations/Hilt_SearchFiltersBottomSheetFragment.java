/*
 * Attaches SearchFiltersBottomSheetFragment to its component and assigns its fields directly
 * instead of calling an injector method. Each onAttach overload wraps the host context once
 * through initComponentContext and then calls inject. inject proceeds only on its first call and
 * reads its values from the object that generatedComponent returns. getContext and
 * onGetLayoutInflater both hand out the stored wrapper rather than the raw host context.
 */
package com.jalvolin.search.aggregations;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import filterentry.FragmentComponent;

import app.di2.ActivityComponent;
import app.di2.AppComponent2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvolin.filtersort.filter.BaseFiltersBottomSheetFragment;

import app.cynelia.DummyMediaDrm;

import app.analytics.BookListCallbacks;

public abstract class Hilt_SearchFiltersBottomSheetFragment extends BaseFiltersBottomSheetFragment {
    public boolean hasComponentContext;
    /**
     * Guards inject so that a second onAttach does not reassign the fields.
     */
    public boolean injected4 = false;
    public ContextWrapper componentContext4;

    @Override
    public final void inject() {
        // Both onAttach overloads call inject, and only the first call gets past this check.
        if (this.injected4) {
            return;
        }
        this.injected4 = true;
        // The component is cast to FragmentComponent and then to ActivityComponent, so a component
        // of any other type fails here with ClassCastException.
        ActivityComponent componentImpl = (ActivityComponent) ((FragmentComponent) generatedComponent());
        SearchFiltersBottomSheetFragment searchFiltersBottomSheetFragment = (SearchFiltersBottomSheetFragment) this;
        AppComponent2 appComponent = componentImpl.component;
        appComponent.createBookApi.getClass();
        searchFiltersBottomSheetFragment.viewModelFactory = new DummyMediaDrm();
        // The provider's result is cast to BookListCallbacks before it is stored in tracker.
        searchFiltersBottomSheetFragment.tracker = (BookListCallbacks) appComponent.bookListCallbacksProvider.get();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.hasComponentContext) {
            return null;
        }
        initComponentContext();
        // Returns null when detached unless the fix flag is set, in which case the wrapper built
        // at first attach is still returned.
        return this.componentContext4;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    public final void initComponentContext() {
        if (this.componentContext4 == null) {
            this.componentContext4 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is recorded together with the wrapper, so the two are always set in the
            // same call.
            this.hasComponentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a ContextWrapper, so inflated views see the wrapped
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext4;
        // unwrapContext is used to compare the stored wrapper with the new activity, and a
        // different host fails the check.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.unwrapContext(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
