/*
 * Holds typed references to an outage bar's dismiss ImageView and message TextView, which the
 * implementation supplies from its view array.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentServiceOutageBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView outageBarDismissTv;

  @NonNull
  public final TextView outageBarMessageTv;

  public FragmentServiceOutageBarBinding(Object _bindingComponent, View _root,
      ImageView outageBarDismissTv, TextView outageBarMessageTv) {
    // Passes zero observable local fields to the superclass.
    super(_bindingComponent, _root, 0);
    this.outageBarDismissTv = outageBarDismissTv;
    this.outageBarMessageTv = outageBarMessageTv;
  }
}
