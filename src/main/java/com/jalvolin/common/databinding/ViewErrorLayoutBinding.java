/*
 * Binding for view_error_layout. inflate goes through DataBindingUtil, which builds the concrete
 * subclass and passes the error text view and the retry container to this constructor.
 */
package com.jalvolin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.common.R;

public abstract class ViewErrorLayoutBinding extends ViewDataBinding {
  public final TextView errorMessage;

  /** The retry_button_container view, which holds the retry action. */
  public final ComposeView composeView;

  public ViewErrorLayoutBinding(Object _bindingComponent, View _root, TextView errorMessage,
      ComposeView composeView) {
    // The 0 is the number of observed data fields, and this layout binds none.
    super(_bindingComponent, _root, 0);
    this.errorMessage = errorMessage;
    this.composeView = composeView;
  }

  public static ViewErrorLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_error_layout, root, attachToRoot);
  }
}
