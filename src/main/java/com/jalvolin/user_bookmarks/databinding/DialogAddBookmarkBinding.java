/*
 * Declares the typed view references for the add-bookmark dialog layout and a static factory that
 * inflates that layout into this binding. The concrete subclass fills the five view fields from
 * the inflated hierarchy.
 */
package com.jalvolin.user_bookmarks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class DialogAddBookmarkBinding extends ViewDataBinding {
  public DialogAddBookmarkBinding(Object _bindingComponent, View _root,
      View background, TextView bookmarkInfo, ComposeView dialogButtonsCompose, EditText text,
      TextView title) {
    // The 0 is the count of observed fields, so no field change can trigger a rebind.
    super(_bindingComponent, _root, 0);
    this.background = background;
    this.bookmarkInfo = bookmarkInfo;
    this.dialogButtonsCompose = dialogButtonsCompose;
    this.text = text;
    this.title = title;
  }

  public final View background;

  public final TextView bookmarkInfo;

  public final ComposeView dialogButtonsCompose;

  public final EditText text;

  public final TextView title;

  /**
   * When attachToParent is true the inflated root is added to parent. The cast relies on the
   * layout resource mapping to this binding type.
   */
  public static DialogAddBookmarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return (DialogAddBookmarkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_add_bookmark, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
