package com.jalvolin.downloadmanager.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Bar binding. background is the layout root itself, while title and stateHint are separate text
 * views.
 */
public abstract class FragmentDownloadBarBinding extends ViewDataBinding {

  public final ImageView arrowRightImage;

  public final ConstraintLayout background;

  public final TextView stateHint;

  public final TextView title;

  /**
   * The argument order is fixed: arrow image, root, state hint, then title.
   */
  public FragmentDownloadBarBinding(Object obj, View view, ImageView imageView,
      ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
    super(obj, view, 0);
    this.arrowRightImage = imageView;
    this.background = constraintLayout;
    this.stateHint = textView;
    this.title = textView2;
  }
}
