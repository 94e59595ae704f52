/*
 * Holds references to a TabLayout, a ViewPager2, a ProgressBar and an ErrorView. The static
 * inflate turns the dc_fragment_inspiration_tabs layout into its concrete binding.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvolin.android.R;
import com.jalvolin.common.view.ErrorView;
import com.google.android.material.tabs.TabLayout;

public abstract class DcFragmentInspirationTabsBinding extends ViewDataBinding {

    @NonNull
    public final ErrorView errorLayout;

    @NonNull
    public final TabLayout inspirationTabs;

    @NonNull
    public final ViewPager2 inspirationViews;

    @NonNull
    public final ProgressBar loader;

    public DcFragmentInspirationTabsBinding(
        Object _bindingComponent,
        View _root,
        ErrorView errorLayout,
        TabLayout inspirationTabs,
        ViewPager2 inspirationViews,
        ProgressBar loader
    ) {
        // The zero tells the base class to observe no fields.
        super(_bindingComponent, _root, 0);
        this.errorLayout = errorLayout;
        this.inspirationTabs = inspirationTabs;
        this.inspirationViews = inspirationViews;
        this.loader = loader;
    }

    /**
     * Inflates the layout through the default binding component; attachToParent adds the root to
     * parent.
     */
    public static DcFragmentInspirationTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast relies on the layout resolving to a subclass of this type.
        // DataBindingUtil.getDefaultComponent returns whatever component was set as default, which
        // may be null.
        return (DcFragmentInspirationTabsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dc_fragment_inspiration_tabs, parent,
            attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
