/*
 * Concrete binding for the settings dialog layout. A static table assigns 23 view ids to slots 1
 * to 23, and mapBindings fills a 24-slot array from the inflated root, with the root
 * ConstraintLayout in slot 0. The private constructor casts sixteen of these slots into the base
 * fields, and the other seven (a Barrier and six images) are cast to locals only. The dirty-flag
 * methods form the usual rebind cycle, with no variables to bind.
 */
package com.jalvolin.android.quanenex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class QuaneNexSettingsDialogBindingImpl extends QuaneNexSettingsDialogBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id maps to a unique slot below 24. For example, R.id.font_size maps to 22, so
    // bindings[22] becomes the fontSize TextView.
    sViewsWithIds.put(R.id.ebook_reader_settings_root_background, 1);
    sViewsWithIds.put(R.id.light_theme_button, 2);
    sViewsWithIds.put(R.id.light_theme_image, 3);
    sViewsWithIds.put(R.id.light_theme_title, 4);
    sViewsWithIds.put(R.id.dark_theme_button, 5);
    sViewsWithIds.put(R.id.dark_theme_image, 6);
    sViewsWithIds.put(R.id.dark_theme_title, 7);
    sViewsWithIds.put(R.id.sepia_theme_button, 8);
    sViewsWithIds.put(R.id.sepia_theme_image, 9);
    sViewsWithIds.put(R.id.sepia_theme_title, 10);
    sViewsWithIds.put(R.id.default_font_button, 11);
    sViewsWithIds.put(R.id.default_font_image, 12);
    sViewsWithIds.put(R.id.default_font_title, 13);
    sViewsWithIds.put(R.id.serif_font_button, 14);
    sViewsWithIds.put(R.id.serif_font_image, 15);
    sViewsWithIds.put(R.id.serif_font_title, 16);
    sViewsWithIds.put(R.id.sans_serif_font_button, 17);
    sViewsWithIds.put(R.id.sans_serif_font_image, 18);
    sViewsWithIds.put(R.id.sans_serif_font_title, 19);
    // The Barrier occupies slot 20 but has no field in the base class.
    sViewsWithIds.put(R.id.barrier, 20);
    sViewsWithIds.put(R.id.decrease_font_button, 21);
    sViewsWithIds.put(R.id.font_size, 22);
    sViewsWithIds.put(R.id.increase_font_button, 23);
  }

  public QuaneNexSettingsDialogBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 24 is the root slot plus 23 id slots; the null means there are no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
  }
  private QuaneNexSettingsDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the base constructor. For example, darkThemeButton is slot 5 and
    // quaneNexSettingsRootBackground is slot 1, a plain View.
    super(bindingComponent, root
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
      , (android.widget.TextView) bindings[7]
      , (android.widget.ImageButton) bindings[21]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
      , (android.widget.TextView) bindings[13]
      , (android.view.View) bindings[1]
      , (android.widget.TextView) bindings[22]
      , (android.widget.ImageButton) bindings[23]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (android.widget.TextView) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
      , (android.widget.TextView) bindings[19]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
      , (android.widget.TextView) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
      , (android.widget.TextView) bindings[16]
      );
    // These casts throw ClassCastException if the layout puts a different view type in these
    // slots; the locals are not kept after the constructor.
    Barrier barrier = (Barrier) bindings[20];
    ImageView darkThemeImage = (ImageView) bindings[6];
    ImageView defaultFontImage = (ImageView) bindings[12];
    ImageView lightThemeImage = (ImageView) bindings[3];
    ImageView sansSerifFontImage = (ImageView) bindings[18];
    ImageView sepiaThemeImage = (ImageView) bindings[9];
    ImageView serifFontImage = (ImageView) bindings[15];
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root under R.id.dataBinding so it can be found from the view.
    root.setTag(R.id.dataBinding, this);
    // Sets the dirty flag to 1 and requests a rebind, which later clears the flag.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    // Reads the flag under the same lock that the rebind methods use when writing it.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Any variable id is reported as set, although nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since no observable fields were registered.
    return false;
  }

  // The layout has no bound variables; only the dirty flags are cleared.
  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
