/*
 * Binds the password reset layout. One mapBindings call fills a 16-slot array, and the private
 * constructor casts eight slots into the superclass's public fields and seven more into locals. It
 * then clears the root ConstraintLayout's layout tag, registers itself on the root and calls
 * invalidateAll, which sets the single dirty flag and requests a rebind. executeBindings only
 * clears the flag; no variables or observable fields feed the views.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding {
  /**
   * Gives each view ID its slot in the mapBindings array, 1 to 15. Slot 0 is the root, which is
   * why the size passed is 16.
   */
  public static final SparseIntArray sViewsWithIds;

  static{		
		sViewsWithIds=new SparseIntArray();		
		sViewsWithIds.put(R.id.forgot_password,1);
		sViewsWithIds.put(R.id.forgot_password_text,2);
		sViewsWithIds.put(R.id.input_field,3);
		sViewsWithIds.put(R.id.image_container,4);
		sViewsWithIds.put(R.id.email_logo,5);
		sViewsWithIds.put(R.id.divider,6);
		sViewsWithIds.put(R.id.sign_in_email,7);
		sViewsWithIds.put(R.id.reset_password_compose_view,8);
		sViewsWithIds.put(R.id.note_description,9);
		sViewsWithIds.put(R.id.request_reset_password,10);
		sViewsWithIds.put(R.id.done_checkmark,11);
		sViewsWithIds.put(R.id.email_sent_title,12);
		sViewsWithIds.put(R.id.request_sent,13);
		sViewsWithIds.put(R.id.support_link,14);
		sViewsWithIds.put(R.id.reset_password_finished,15);
	}

  public long mDirtyFlags = -1L;
  // constructor
  public ActivityForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Mapping here, inside the this(...) call, lets the same array feed both the superclass
    // arguments and the constructor body.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
  }

  // bindings are mapped once and shared with the superclass constructor
  private ActivityForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order must match the superclass parameters, not slot order. For example, slot 5
    // (email_logo) goes first as emailLogo and slot 14 (support_link) goes last as supportLink.
    super(bindingComponent, root, (ImageView) bindings[5], (FrameLayout) bindings[4], (Group) bindings[10], (TextView) bindings[13], (ComposeView) bindings[8], (Group) bindings[15], (AppCompatEditText) bindings[7], (TextView) bindings[14]);
    final android.view.View divider=(android.view.View)bindings[6];
    final android.widget.ImageView doneCheckmark=(android.widget.ImageView)bindings[11];
    final android.widget.TextView emailSentTitle=(android.widget.TextView)bindings[12];
    final android.widget.TextView forgotPassword=(android.widget.TextView)bindings[1];
    final android.widget.TextView forgotPasswordText=(android.widget.TextView)bindings[2];
    final android.view.View inputField=(android.view.View)bindings[3];
    final android.widget.TextView noteDescription=(android.widget.TextView)bindings[9];
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Without this call the flag would keep its initial -1 and no rebind would be requested.
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
