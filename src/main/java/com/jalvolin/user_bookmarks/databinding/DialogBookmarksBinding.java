/*
 * Declares the typed view references for the bookmarks dialog: a button to add a bookmark, a list,
 * and a placeholder group with its text. The concrete subclass supplies these from the inflated
 * layout.
 */
package com.jalvolin.user_bookmarks.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogBookmarksBinding extends ViewDataBinding {
  public DialogBookmarksBinding(Object _bindingComponent, View _root,
      Button addBookmark, View background, RecyclerView list, Group placeholder,
      TextView placeholderText, CoordinatorLayout snackbarHolder, TextView title) {
    // The 0 declares no observed fields, so changes to these views never trigger a rebind.
    super(_bindingComponent, _root, 0);
    this.addBookmark = addBookmark;
    this.background = background;
    this.list = list;
    this.placeholder = placeholder;
    this.placeholderText = placeholderText;
    this.snackbarHolder = snackbarHolder;
    this.title = title;
  }

  public final Button addBookmark;

  public final View background;

  public final RecyclerView list;

  public final Group placeholder;

  public final TextView placeholderText;

  /**
   * The subclass passes the layout root here, so snackbars shown in this holder appear over the
   * whole dialog.
   */
  public final CoordinatorLayout snackbarHolder;

  public final TextView title;
}
