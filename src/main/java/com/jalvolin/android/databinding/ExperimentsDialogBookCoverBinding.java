/*
 * Exposes two image views and a button of one layout as final fields, set once in the constructor.
 * The constructor also receives textView4 and textView6 but keeps no reference to them, so those
 * two can only be reached through the view tree.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class ExperimentsDialogBookCoverBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bookCover;

    @NonNull
    public final ImageView bookCover2;

    @NonNull
    public final Button randomCover;

    public ExperimentsDialogBookCoverBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView bookCover, ImageView bookCover2, Button randomCover,
            TextView textView4, TextView textView6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookCover = bookCover;
        this.bookCover2 = bookCover2;
        this.randomCover = randomCover;
    }
}
