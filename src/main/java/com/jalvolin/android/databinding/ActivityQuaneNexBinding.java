/*
 * Abstract binding for the ActivityQuaneNex layout that exposes two TextViews, a Group and a
 * ConstraintLayout as typed fields and declares no local field slots.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityQuaneNexBinding extends ViewDataBinding {
  public final TextView downloadProgressText;

  public final Group loadingGroup;

  public final TextView loadingLabel;

  /**
   * The concrete class fills this from slot 0, so it is the layout's root view itself.
   */
  public final ConstraintLayout readerLayout;

  public ActivityQuaneNexBinding(Object _bindingComponent, View _root,
      TextView downloadProgressText, Group loadingGroup, TextView loadingLabel,
      ConstraintLayout readerLayout) {
    super(_bindingComponent, _root, 0);
    this.downloadProgressText = downloadProgressText;
    this.loadingGroup = loadingGroup;
    this.loadingLabel = loadingLabel;
    this.readerLayout = readerLayout;
  }
}
