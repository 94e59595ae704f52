/*
 * Holds typed references to a book content settings row: a ConstraintLayout root, an icon, a name
 * text, a padlock image and a SwitchCompat.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBookContentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat filterSwitch;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout itemBookSettingsRoot;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView padlock;

  /**
   * Parameters run in alphabetical field order, so the two ImageViews, icon and padlock, can be
   * swapped without a compile error.
   */
  public ItemBookContentSettingsBinding(Object _bindingComponent, View _root,
      SwitchCompat filterSwitch, ImageView icon, ConstraintLayout itemBookSettingsRoot, TextView name,
      ImageView padlock) {
    // No observable local fields.
    super(_bindingComponent, _root, 0);
    this.filterSwitch = filterSwitch;
    this.icon = icon;
    this.itemBookSettingsRoot = itemBookSettingsRoot;
    this.name = name;
    this.padlock = padlock;
  }
}
