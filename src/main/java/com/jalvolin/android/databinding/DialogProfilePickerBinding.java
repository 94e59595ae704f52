/*
 * Exposes the profile picker dialog's list and its root ConstraintLayout as typed fields. inflate
 * inflates dialog_profile_picker with the default binding component and casts the result to this
 * type. The constructor takes the root view first and the binding component last, the reverse of
 * the sibling bindings.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.android.R;

public abstract class DialogProfilePickerBinding extends ViewDataBinding {

  @NonNull public final RecyclerView profileList;
  @NonNull public final ConstraintLayout profilePickerDialogRootLayout;

  public DialogProfilePickerBinding(
      View _root,
      ConstraintLayout profilePickerDialogRootLayout,
      RecyclerView profileList,
      Object _bindingComponent) {
    // 0 observable fields: nothing in this layout is watched for changes.
    super(_bindingComponent, _root, 0);
    this.profileList = profileList;
    this.profilePickerDialogRootLayout = profilePickerDialogRootLayout;
  }

  @NonNull
  public static DialogProfilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (DialogProfilePickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_profile_picker, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
