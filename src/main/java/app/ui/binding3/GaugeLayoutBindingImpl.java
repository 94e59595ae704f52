/*
 * Concrete binding that adds a static table of view ids and a single dirty flag. It stores no
 * variables and reacts to no field changes, so executeBindings only clears the flag and writes to
 * no view.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import com.jalvolin.common.view.GaugeArcView;

import app.ui.R;

/**
 * Keeps one dirty flag in mDirtyFlags: invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it, each under this
 * object's lock.
 */
public final class GaugeLayoutBindingImpl extends GaugeLayoutBinding {

  // View ids mapped to their binding indices
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Eighteen layout ids map to indices 1 to 18. Several of them, such as closeButton,
    // speedControl and timerButton, have no matching field in GaugeLayoutBinding.
    sViewsWithIds.put(R.id.closeButton, 1);
    sViewsWithIds.put(R.id.speedControl, 2);
    sViewsWithIds.put(R.id.bookmarksButton, 3);
    sViewsWithIds.put(R.id.nextButton, 4);
    sViewsWithIds.put(R.id.progressBar, 5);
    sViewsWithIds.put(R.id.friendInteraction, 6);
    sViewsWithIds.put(R.id.playButton, 7);
    sViewsWithIds.put(R.id.skipButton, 8);
    sViewsWithIds.put(R.id.titleText, 9);
    sViewsWithIds.put(R.id.estimateButton, 10);
    sViewsWithIds.put(R.id.estimateSeperator, 11);
    sViewsWithIds.put(R.id.remainingText, 12);
    sViewsWithIds.put(R.id.gaugeView, 13);
    sViewsWithIds.put(R.id.playbackSpeed, 14);
    sViewsWithIds.put(R.id.previousButton, 15);
    sViewsWithIds.put(R.id.timerButton, 16);
    sViewsWithIds.put(R.id.elapsedText, 17);
    sViewsWithIds.put(R.id.bottomSeperator, 18);
  }

  public GaugeLayoutBindingImpl(Object _bindingComponent, View _root, Button nextButton,
      ComposeView composeView, GaugeArcView gaugeView, TextView titleText, TextView authorText,
      TextView durationText, Button playButton, ProgressBar progressBar, Button previousButton,
      TextView elapsedText, TextView remainingText, TextView speedText) {
    // Forwards every view unchanged and in the same parameter order the base constructor expects.
    super(_bindingComponent, _root, nextButton, composeView, gaugeView, titleText, authorText,
        durationText, playButton, progressBar, previousButton, elapsedText, remainingText, speedText);
  }

  // Marks everything dirty and requests a rebind.
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    // requestRebind is called after the lock is released, so no caller holds this lock while a
    // rebind is scheduled.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Any non-zero value counts as dirty, not only the 1 written by invalidateAll.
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
        // After this, hasPendingBindings returns false until invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }

  public long mDirtyFlags;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id and drops the variable, so every setVariable call
        // reports success without changing the binding.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no observed field change ever marks this binding dirty.
        return false;
    }
}
