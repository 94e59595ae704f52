/*
 * Holds typed references to the eight views of one dialog layout, so callers reach each view
 * through a field instead of looking it up by id. Every field is final and set once in the
 * constructor, after the binding component, root view and local-field count are handed to
 * ViewDataBinding; a subclass supplies the actual view objects.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class DialogValneRioBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton alreadyUpgraded;

    @NonNull
    public final TextView closeButton;

    @NonNull
    public final TextView firstMessageTv;

    @NonNull
    public final TextView paidDateTv;

    @NonNull
    public final TextView secondMessageTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final AppCompatButton upgradeButton;

    @NonNull
    public final ProgressBar userSyncLoader;

    public DialogValneRioBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton alreadyUpgraded, TextView closeButton, TextView firstMessageTv,
            TextView paidDateTv, TextView secondMessageTv, TextView titleTv,
            AppCompatButton upgradeButton, ProgressBar userSyncLoader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alreadyUpgraded = alreadyUpgraded;
        this.closeButton = closeButton;
        this.firstMessageTv = firstMessageTv;
        this.paidDateTv = paidDateTv;
        this.secondMessageTv = secondMessageTv;
        this.titleTv = titleTv;
        this.upgradeButton = upgradeButton;
        this.userSyncLoader = userSyncLoader;
    }
}
