/*
 * Abstract binding for a book item layout with one TextView; the constructor hands the component,
 * root and field count to ViewDataBinding.
 */
package com.jalvolin.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SearchBookItemBinding extends ViewDataBinding {

    public SearchBookItemBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);

    }
}
