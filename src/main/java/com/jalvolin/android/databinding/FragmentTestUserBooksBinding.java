/*
 * Holds the book list and the sync button of the test user books screen as typed fields. Unlike
 * the other bindings here, it offers no static inflate, so instances come only from a subclass
 * such as FragmentTestUserBooksBindingImpl.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentTestUserBooksBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final Button startSyncButton;

  public FragmentTestUserBooksBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView bookList, Button startSyncButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookList = bookList;
    this.startSyncButton = startSyncButton;
  }
}
