/*
 * Holds typed references to a description TextView, its toggle TextView and their ConstraintLayout
 * container, all filled once in the constructor. No bindable variables are declared.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DcBookListDescriptionViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView bookListDescription;

    @NonNull
    public final ConstraintLayout bookListDescriptionLayout;

    @NonNull
    public final TextView bookListDescriptionToggle;

    public DcBookListDescriptionViewBinding(
        Object _bindingComponent,
        View _root,
        TextView bookListDescription,
        ConstraintLayout bookListDescriptionLayout,
        TextView bookListDescriptionToggle
    ) {
        // The last argument is the number of observed fields, and this binding tracks none.
        super(_bindingComponent, _root, 0);
        this.bookListDescription = bookListDescription;
        this.bookListDescriptionLayout = bookListDescriptionLayout;
        this.bookListDescriptionToggle = bookListDescriptionToggle;
    }
}
