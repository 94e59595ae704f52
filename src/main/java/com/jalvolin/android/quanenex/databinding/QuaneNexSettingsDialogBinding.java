/*
 * Holds typed references to the settings dialog's theme buttons, font-family buttons, font-size
 * controls and their titles, so callers can reach them without lookups. The three theme choices
 * and the three font choices each pair a ConstraintLayout button with a TextView title, while the
 * root background is kept as a plain View. Views are only stored here;
 * QuaneNexSettingsDialogBindingImpl resolves them from the inflated root.
 */
package com.jalvolin.android.quanenex.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class QuaneNexSettingsDialogBinding extends ViewDataBinding {
  public final ConstraintLayout darkThemeButton;

  public final TextView darkThemeTitle;

  public final ImageButton decreaseFontButton;

  public final ConstraintLayout defaultFontButton;

  public final TextView defaultFontTitle;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  public final View quaneNexSettingsRootBackground;

  public final TextView fontSize;

  public final ImageButton increaseFontButton;

  public final ConstraintLayout lightThemeButton;

  public final TextView lightThemeTitle;

  public final ConstraintLayout sansSerifFontButton;

  public final TextView sansSerifFontTitle;

  public final ConstraintLayout sepiaThemeButton;

  public final TextView sepiaThemeTitle;

  public final ConstraintLayout serifFontButton;

  public final TextView serifFontTitle;

  /**
   * The implementation passes views positionally. Reordering these parameters without updating its
   * call would put the wrong view in a field or fail a cast.
   */
  public QuaneNexSettingsDialogBinding(Object _bindingComponent, View _root,
      ConstraintLayout darkThemeButton, TextView darkThemeTitle,
      ImageButton decreaseFontButton, ConstraintLayout defaultFontButton, TextView defaultFontTitle,
      View quaneNexSettingsRootBackground, TextView fontSize, ImageButton increaseFontButton,
      ConstraintLayout lightThemeButton, TextView lightThemeTitle,
      ConstraintLayout sansSerifFontButton, TextView sansSerifFontTitle,
      ConstraintLayout sepiaThemeButton, TextView sepiaThemeTitle, ConstraintLayout serifFontButton,
      TextView serifFontTitle) {
    // Zero observable local fields, so this binding registers no field listeners.
    super(_bindingComponent, _root, 0);
    this.darkThemeButton = darkThemeButton;
    this.darkThemeTitle = darkThemeTitle;
    this.decreaseFontButton = decreaseFontButton;
    this.defaultFontButton = defaultFontButton;
    this.defaultFontTitle = defaultFontTitle;
    this.quaneNexSettingsRootBackground = quaneNexSettingsRootBackground;
    this.fontSize = fontSize;
    this.increaseFontButton = increaseFontButton;
    this.lightThemeButton = lightThemeButton;
    this.lightThemeTitle = lightThemeTitle;
    this.sansSerifFontButton = sansSerifFontButton;
    this.sansSerifFontTitle = sansSerifFontTitle;
    this.sepiaThemeButton = sepiaThemeButton;
    this.sepiaThemeTitle = sepiaThemeTitle;
    this.serifFontButton = serifFontButton;
    this.serifFontTitle = serifFontTitle;
  }
}
