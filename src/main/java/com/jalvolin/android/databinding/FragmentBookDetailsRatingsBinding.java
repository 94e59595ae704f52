/*
 * Holds the toolbar of the book-details ratings layout and offers a static inflate that creates
 * the binding from that layout resource. The constructor receives eight views, including the app
 * bar, the scroll view and two fragment containers, but stores only the toolbar, so the others are
 * reachable only through the view tree.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvolin.android.R;

@SuppressWarnings("unused")
public abstract class FragmentBookDetailsRatingsBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    public FragmentBookDetailsRatingsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppBarLayout appBar,
            FragmentContainerView averageRatingContainer, TextView notificationsTitle,
            ConstraintLayout rootLayout, ScrollView scrollview, View separator, Toolbar toolbar,
            FragmentContainerView userRatingContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    /**
     * Inflates R.layout.fragment_book_details_ratings with the default binding component and casts
     * the result to this type. root may be null, and attachToRoot decides whether the new view is
     * added to it.
     */
    @NonNull
    public static FragmentBookDetailsRatingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentBookDetailsRatingsBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_book_details_ratings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
