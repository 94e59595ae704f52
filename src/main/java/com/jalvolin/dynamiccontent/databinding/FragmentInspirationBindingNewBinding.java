package com.jalvolin.dynamiccontent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

/**
 * Wraps a single ComposeView that hosts the dynamic content.
 */
public abstract class FragmentInspirationBindingNewBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView dynamicContentComposeView;

    public FragmentInspirationBindingNewBinding(
        Object _bindingComponent,
        View _root,
        ComposeView dynamicContentComposeView
    ) {
        // No observable fields are registered.
        super(_bindingComponent, _root, 0);
        this.dynamicContentComposeView = dynamicContentComposeView;
    }
}
