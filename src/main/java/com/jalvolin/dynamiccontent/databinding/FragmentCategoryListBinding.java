/*
 * Wraps a layout whose only view handle is a ComposeView, passed in once by the constructor. No
 * variables or observed fields are bound.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCategoryListBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView composeView;

    public FragmentCategoryListBinding(
        Object _bindingComponent,
        View _root,
        ComposeView composeView
    ) {
        super(_bindingComponent, _root, 0);
        this.composeView = composeView;
    }
}
