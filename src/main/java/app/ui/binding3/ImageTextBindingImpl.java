package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.R;

/**
 * Same dirty-flag handling as GaugeLayoutBindingImpl: f0 sets mDirtyFlags to 1, d0 tests it and a0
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
  public final void f0() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    // Called after leaving the synchronized block, so the lock is not held while it runs.
    i0();
  }

  @Override
  public final boolean d0() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  // Clears the dirty flags.
  @Override
  public final void a0() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  public long mDirtyFlags;
}
