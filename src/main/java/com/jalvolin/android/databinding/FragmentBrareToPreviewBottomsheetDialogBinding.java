package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the preview bottom-sheet views used from code. rootLayout is the layout root itself.
 */
public abstract class FragmentBrareToPreviewBottomsheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeViewContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  public FragmentBrareToPreviewBottomsheetDialogBinding(Object _bindingComponent, View _root,
      ComposeView composeViewContainer, ConstraintLayout rootLayout) {
    // Zero because this layout observes no fields.
    super(_bindingComponent, _root, 0);
    this.composeViewContainer = composeViewContainer;
    this.rootLayout = rootLayout;
  }
}
