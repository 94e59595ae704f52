/*
 * Abstract binding for the history screen layout; its constructor receives the root view and four
 * fragment container views, and forwards the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.jalvolin.myhistory.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ActivityMyHistoryBinding extends ViewDataBinding {

    public ActivityMyHistoryBinding(Object bindingComponent, View root, int localFieldCount, FragmentContainerView genresFragmentContainer, FragmentContainerView languagesFragmentContainer, FragmentContainerView releasesFragmentContainer, FragmentContainerView topSellingFragmentContainer) {
        super(bindingComponent, root, localFieldCount);
    }
}
