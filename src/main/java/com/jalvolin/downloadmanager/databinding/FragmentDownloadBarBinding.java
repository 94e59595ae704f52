/*
 * Declares the binding for the download bar layout. It exposes an arrow image, the root
 * ConstraintLayout as background, and TextViews for the state hint and the title, and it observes
 * 0 fields.
 */
package com.jalvolin.downloadmanager.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentDownloadBarBinding extends ViewDataBinding {

  public final ImageView arrowRightImage;

  /**
   * FragmentDownloadBarBindingImpl fills this with the layout root from slot 0, not with a child
   * view.
   */
  public final ConstraintLayout background;

  public final TextView stateHint;

  public final TextView title;

  public FragmentDownloadBarBinding(Object _bindingComponent, View _root, ImageView arrowRightImage,
      ConstraintLayout background, TextView stateHint, TextView title) {
    super(_bindingComponent, _root, 0);
    this.arrowRightImage = arrowRightImage;
    this.background = background;
    this.stateHint = stateHint;
    this.title = title;
  }
}
