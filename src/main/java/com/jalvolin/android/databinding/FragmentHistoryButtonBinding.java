/*
 * Holds three views of a history-button layout, the count text, its FrameLayout and the button, as
 * final fields assigned once in the constructor after ViewDataBinding receives the binding
 * component, root and local-field count.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class FragmentHistoryButtonBinding extends ViewDataBinding {
    @NonNull
    public final TextView bookCount;

    @NonNull
    public final FrameLayout myHistory;

    @NonNull
    public final Button myHistoryButton;

    public FragmentHistoryButtonBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView bookCount, FrameLayout myHistory, Button myHistoryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookCount = bookCount;
        this.myHistory = myHistory;
        this.myHistoryButton = myHistoryButton;
    }
}
