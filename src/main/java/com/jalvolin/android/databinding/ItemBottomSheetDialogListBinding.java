/*
 * Holds typed references to a bottom sheet list item's checkmark, image, separator View and text,
 * and inflates item_bottom_sheet_dialog_list through the default binding component.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class ItemBottomSheetDialogListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView textView;

  /**
   * The two ImageViews are adjacent parameters, so callers must keep checkmark before imageView.
   */
  public ItemBottomSheetDialogListBinding(Object _bindingComponent, View _root,
      ImageView checkmark, ImageView imageView, View separator, TextView textView) {
    // Zero observable local fields.
    super(_bindingComponent, _root, 0);
    this.checkmark = checkmark;
    this.imageView = imageView;
    this.separator = separator;
    this.textView = textView;
  }

  @NonNull
  public static ItemBottomSheetDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated row is added to root, and the result is cast to
    // this binding type.
    return (ItemBottomSheetDialogListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_bottom_sheet_dialog_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
