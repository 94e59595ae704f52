/*
 * Abstract binding for the default book filter layout, exposing its views as typed fields plus a
 * nested ItemBookContentSettingsBinding; it tells ViewDataBinding it has one local field slot.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityDefaultBookFilterBinding extends ViewDataBinding {
  public final Group contentGroup;

  /**
   * This is a child binding rather than a view, so the concrete class invalidates, checks and
   * executes it along with this one.
   */
  public final ItemBookContentSettingsBinding eroticContent;

  public final TextView footerText;

  public final ComposeView languageDefaultButtonComposeView;

  public final RecyclerView recyclerView;

  /**
   * This field is separate from the view passed as _root; the concrete class fills it from slot 1,
   * inside the slot 0 root.
   */
  public final ConstraintLayout root;

  public final Toolbar toolbar;

  public ActivityDefaultBookFilterBinding(Object _bindingComponent, View _root,
      Group contentGroup, ItemBookContentSettingsBinding eroticContent, TextView footerText,
      ComposeView languageDefaultButtonComposeView, RecyclerView recyclerView, ConstraintLayout root,
      Toolbar toolbar) {
    super(_bindingComponent, _root, 1);
    this.contentGroup = contentGroup;
    this.eroticContent = eroticContent;
    this.footerText = footerText;
    this.languageDefaultButtonComposeView = languageDefaultButtonComposeView;
    this.recyclerView = recyclerView;
    this.root = root;
    this.toolbar = toolbar;
  }
}
