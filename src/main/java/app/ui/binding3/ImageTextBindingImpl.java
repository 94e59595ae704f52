package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.R;

/**
 * Same dirty-flag handling as GaugeLayoutBindingImpl: invalidateAll sets mDirtyFlags to 1, hasPendingBindings tests it and executeBindings
 * clears it, all under this lock.
 */
public final class ImageTextBindingImpl extends ImageTextBinding {

  // View ids mapped to their binding indices
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.thumbnail, 1);
    sViewsWithIds.put(R.id.label, 2);
  }

  public ImageTextBindingImpl(Object _bindingComponent, View _root, ImageView thumbnail,
      TextView label) {
    super(_bindingComponent, _root, thumbnail, label);
  }

  // Marks everything dirty and requests a rebind.
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    // Called after leaving the synchronized block, so the lock is not held while it runs.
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

  // Clears the dirty flags.
  @Override
  protected final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  public long mDirtyFlags;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
