/*
 * Holds the Compose host and the ConstraintLayout root of a dialog layout. It also offers a static
 * inflate that builds the concrete binding straight from the layout resource. Callers either use
 * inflate or receive an instance built by the subclass constructor; either way the fields are set
 * once and never change.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class FragmentBrareToPreviewBottomsheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeViewContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  public FragmentBrareToPreviewBottomsheetDialogBinding(Object _bindingComponent, View _root,
      ComposeView composeViewContainer, ConstraintLayout rootLayout) {
    // The 0 means no observable local fields, so the binding never listens for data changes.
    super(_bindingComponent, _root, 0);
    this.composeViewContainer = composeViewContainer;
    this.rootLayout = rootLayout;
  }

  /**
   * Inflates fragment_brare_to_preview_bottomsheet_dialog through the base class with the default
   * binding component. attachToRoot works as in LayoutInflater. The cast assumes the layout
   * resource resolves to this binding type.
   */
  @NonNull
  public static FragmentBrareToPreviewBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (FragmentBrareToPreviewBottomsheetDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_brare_to_preview_bottomsheet_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
