/*
 * Holds typed references to the table-of-contents dialog's list, title, card and root layout.
 * Unlike the sibling bindings, its constructor takes the root view first and the binding component
 * last, and the implementation must pass its arguments in that order.
 */
package com.jalvolin.android.quanenex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class QuaneNexTableOfContentDialogBinding extends ViewDataBinding {
  public final RecyclerView playerTocsList;

  public final TextView title;

  public final View tocDialogCardLayout;

  public final ConstraintLayout tocDialogRootLayout;

  public QuaneNexTableOfContentDialogBinding(View _root, View tocDialogCardLayout, TextView title,
      ConstraintLayout tocDialogRootLayout, RecyclerView playerTocsList, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.playerTocsList = playerTocsList;
    this.title = title;
    this.tocDialogCardLayout = tocDialogCardLayout;
    this.tocDialogRootLayout = tocDialogRootLayout;
  }
}
