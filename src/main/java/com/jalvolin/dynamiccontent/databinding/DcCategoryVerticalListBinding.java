/*
 * Holds references to an app bar, its toolbar and title TextView, and a ComposeView. The static
 * inflate builds the concrete binding for the dc_category_vertical_list layout.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvolin.android.R;

public abstract class DcCategoryVerticalListBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    public DcCategoryVerticalListBinding(
        Object _bindingComponent,
        View _root,
        AppBarLayout appBar,
        ComposeView composeView,
        Toolbar toolbar,
        TextView toolbarTitle
    ) {
        // Zero observed fields, because this layout binds no variables.
        super(_bindingComponent, _root, 0);
        this.appBar = appBar;
        this.composeView = composeView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static DcCategoryVerticalListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflateInternal inflates the layout resource and returns the binding attached to its
        // root. The cast holds as long as that layout maps to this class or a subclass. When
        // attachToParent is false, parent only supplies layout parameters.
        return (DcCategoryVerticalListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dc_category_vertical_list, parent,
            attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
