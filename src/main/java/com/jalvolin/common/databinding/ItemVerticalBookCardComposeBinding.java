package com.jalvolin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.common.R;

/**
 * Binding of item_vertical_book_card_compose, a list row whose root is the compose view that draws
 * the book card; app.ui.binding.ComposeViewBinding is its implementation.
 */
public abstract class ItemVerticalBookCardComposeBinding extends ViewDataBinding {
  public final ComposeView composeView;

  public ItemVerticalBookCardComposeBinding(Object _bindingComponent, View _root, ComposeView composeView) {
    super(_bindingComponent, _root, 0);
    this.composeView = composeView;
  }

  public static ItemVerticalBookCardComposeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_vertical_book_card_compose, root, attachToRoot);
  }
}
