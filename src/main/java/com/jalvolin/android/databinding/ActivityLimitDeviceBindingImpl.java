/*
 * Binds a layout whose root is a ScrollView, mapping six slots and passing the close text (slot 5)
 * and the compose view (slot 4) to the superclass. The LinearLayout and two TextViews in slots 1
 * to 3 are cast into locals only. After mapping, the root's layout tag is cleared and the binding
 * registers itself on the root. invalidateAll then sets the dirty flag and requests a rebind, and
 * executeBindings answers it by clearing the flag.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class ActivityLimitDeviceBindingImpl extends ActivityLimitDeviceBinding {
  public static final SparseIntArray sViewsWithIds;

  static{		
		sViewsWithIds=new SparseIntArray();		
		// Slot numbers follow this listing, with 0 left for the ScrollView root.
		sViewsWithIds.put(R.id.activity_limit_device,1);
		sViewsWithIds.put(R.id.title,2);
		sViewsWithIds.put(R.id.device_block_info,3);
		sViewsWithIds.put(R.id.manage_devices_button_compose_view,4);
		sViewsWithIds.put(R.id.close_text,5);
	}

  public long mDirtyFlags = -1L;
  // constructor
  public ActivityLimitDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  // bindings are mapped once and shared with the superclass constructor
  private ActivityLimitDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TextView) bindings[5], (ComposeView) bindings[4]);
    final android.widget.LinearLayout activityLimitDevice=(android.widget.LinearLayout)bindings[1];
    final android.widget.TextView title=(android.widget.TextView)bindings[2];
    final android.widget.TextView deviceBlockInfo=(android.widget.TextView)bindings[3];
    ((ScrollView) bindings[0]).setTag(null);
    // This lets DataBindingUtil.getBinding on the root return this object.
    root.setTag(R.id.dataBinding, this);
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
        // This is true from construction until the first executeBindings.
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
