/*
 * Declares the binding for the empty book list screen, exposing its title, placeholder text and
 * add button; it has no variables.
 */
package com.jalvolin.common.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyMyBooksBinding extends ViewDataBinding {

  @NonNull
  public final TextView emptyMyBooksPlaceholderText;

  @NonNull
  public final TextView emptyMyBooksTitle;

  @NonNull
  public final Button noBooksPlus;

  /**
   * Takes four views; the image is the only one not kept as a field.
   */
  public EmptyMyBooksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyMyBooksImage, TextView emptyMyBooksPlaceholderText, TextView emptyMyBooksTitle,
      Button noBooksPlus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyMyBooksPlaceholderText = emptyMyBooksPlaceholderText;
    this.emptyMyBooksTitle = emptyMyBooksTitle;
    this.noBooksPlus = noBooksPlus;
  }
}
