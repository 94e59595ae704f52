/*
 * Declares the binding for the book list error layout; it takes the title and placeholder text
 * views but keeps neither as a field.
 */
package com.jalvolin.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ErrorMyBooksBinding extends ViewDataBinding {

  public ErrorMyBooksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorMyBooksPlaceholderText, TextView errorMyBooksTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
