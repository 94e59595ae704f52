/*
 * Exposes one ComposeView and a static inflate. The inflate turns the
 * fragment_inspiration_binding_new layout into its concrete binding through the default component.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvolin.android.R;

public abstract class FragmentInspirationBindingNewBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView dynamicContentComposeView;

    public FragmentInspirationBindingNewBinding(
        Object _bindingComponent,
        View _root,
        ComposeView dynamicContentComposeView
    ) {
        // No observed fields are tracked.
        super(_bindingComponent, _root, 0);
        this.dynamicContentComposeView = dynamicContentComposeView;
    }

    /**
     * Inflates the layout through the default binding component; attachToParent adds the root to
     * parent.
     */
    public static FragmentInspirationBindingNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is false, the root is returned unattached and parent only supplies
        // layout parameters. The cast depends on the layout mapping to this class.
        return (FragmentInspirationBindingNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_inspiration_binding_new, parent,
            attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
