package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One entry of a bottom sheet list: image, text, checkmark and separator. All four are non-null,
 * so the layout must contain each.
 */
public abstract class ItemBottomSheetDialogListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView textView;

  public ItemBottomSheetDialogListBinding(Object _bindingComponent, View _root,
      ImageView checkmark, ImageView imageView, View separator, TextView textView) {
    // The 0 means no local fields are observed.
    super(_bindingComponent, _root, 0);
    this.checkmark = checkmark;
    this.imageView = imageView;
    this.separator = separator;
    this.textView = textView;
  }
}
