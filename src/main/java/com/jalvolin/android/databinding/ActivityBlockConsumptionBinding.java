/*
 * Holds typed, final references to the block-consumption layout's root constraint layout,
 * activation link and email texts, error message, and activate and close buttons. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding and stores each of
 * those views. The title view it also receives is not kept as a field.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBlockConsumptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView activationLink;

  /**
   * This is the layout root itself; the subclass passes slot 0 of its binding array here.
   */
  @NonNull
  public final ConstraintLayout blockConsumptionRoot;

  @NonNull
  public final Button buttonActivateSubscription;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView errorMessage;

  public ActivityBlockConsumptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activationLink, ConstraintLayout blockConsumptionRoot,
      Button buttonActivateSubscription, Button buttonClose, TextView email, TextView errorMessage,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activationLink = activationLink;
    this.blockConsumptionRoot = blockConsumptionRoot;
    this.buttonActivateSubscription = buttonActivateSubscription;
    this.buttonClose = buttonClose;
    this.email = email;
    this.errorMessage = errorMessage;
  }
}
