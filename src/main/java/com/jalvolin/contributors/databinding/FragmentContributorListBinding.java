/*
 * Holds the views of the contributor list screen (a container, a toolbar with a title, and a list)
 * plus the bindings of two included layouts for the empty-result and offline states. The subclass
 * finds these and passes them to the constructor, which stores them once as final fields.
 */
package com.jalvolin.contributors.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.common.databinding.EmptySearchResultBinding;
import com.jalvolin.common.databinding.OfflineBinding;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentContributorListBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final RecyclerView contributorList;
    @NonNull
    public final EmptySearchResultBinding emptyView;
    @NonNull
    public final OfflineBinding offlineView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * Included layouts arrive as their own bindings rather than as views, so their children are
     * reached through emptyView and offlineView.
     */
    public FragmentContributorListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, ConstraintLayout container, RecyclerView contributorList, EmptySearchResultBinding emptyView, OfflineBinding offlineView, Toolbar toolbar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.contributorList = contributorList;
        this.emptyView = emptyView;
        this.offlineView = offlineView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }
}
