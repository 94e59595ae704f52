/*
 * Base binding for a layout with a progress bar and a retry button, both held as final fields set
 * at construction; super gets 0 observed local fields.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class NetworkStateItemHorizontalBinding extends ViewDataBinding {

    public final ProgressBar progressBar;

    public final Button retryButton;

    public NetworkStateItemHorizontalBinding(Object bindingComponent, View root, ProgressBar progressBar, Button retryButton) {
        super(bindingComponent, root, 0);
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }
}
