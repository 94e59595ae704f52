/*
 * Data-binding class for a layout whose 31 views are handed unchanged to LibraryScreenBinding; it
 * stores no variables and observes no fields, so its own binding state is just mDirtyFlags.
 * invalidateAll sets the flag and then requests a rebind, executeBindings clears it without
 * writing to any view, and hasPendingBindings reports whether it is set. All three touch the flag
 * only under the instance lock.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ActivityDetailBinding extends LibraryScreenBinding {

    // View ids of this layout mapped to their binding indexes.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes run 1 to 31 in put order, and the constructor receives 31 views after root, the
        // same count; in a SparseIntArray a repeated key would overwrite the earlier index.
        sViewsWithIds.put(2131362369, 1);
        sViewsWithIds.put(2131361841, 2);
        sViewsWithIds.put(2131362888, 3);
        sViewsWithIds.put(2131362595, 4);
        sViewsWithIds.put(2131362598, 5);
        sViewsWithIds.put(2131361840, 6);
        sViewsWithIds.put(2131361843, 7);
        sViewsWithIds.put(2131362206, 8);
        sViewsWithIds.put(2131362205, 9);
        sViewsWithIds.put(2131362204, 10);
        sViewsWithIds.put(2131362207, 11);
        sViewsWithIds.put(2131362821, 12);
        sViewsWithIds.put(2131361956, 13);
        sViewsWithIds.put(2131361919, 14);
        sViewsWithIds.put(2131362599, 15);
        sViewsWithIds.put(2131362223, 16);
        sViewsWithIds.put(2131362619, 17);
        sViewsWithIds.put(2131362823, 18);
        sViewsWithIds.put(2131362824, 19);
        sViewsWithIds.put(2131362317, 20);
        sViewsWithIds.put(2131362463, 21);
        sViewsWithIds.put(2131362156, 22);
        sViewsWithIds.put(2131362318, 23);
        sViewsWithIds.put(2131362667, 24);
        sViewsWithIds.put(2131362828, 25);
        sViewsWithIds.put(2131362755, 26);
        sViewsWithIds.put(2131362460, 27);
        sViewsWithIds.put(2131362459, 28);
        sViewsWithIds.put(2131361971, 29);
        sViewsWithIds.put(2131362426, 30);
        sViewsWithIds.put(2131361906, 31);
    }

    /**
     * Only 0 and 1 are ever written: 0 by executeBindings, 1 by invalidateAll.
     */
    public long mDirtyFlags;

    /**
     * Every argument is forwarded unchanged and in the same order; this class adds no view fields
     * of its own.
     */
    public ActivityDetailBinding(Object bindingComponent, View root, Button button1, View view1, LinearLayout layout1, TextView text1, Button button2, Button button3, Button button4, View view2, Button button5, LinearLayout layout2, LinearLayout layout3, Button button6, Button button7, Button button8, ComposeView compose, TextView text2, Button button9, LinearLayout layout4, Button button10, Button button11, Button button12, Button button13, Button button14, Button button15, Button button16, LinearLayout layout5, View view3, TextView text3, SwipeRefreshLayout refresh, Button button17, Button button18) {
        super(bindingComponent, root, button1, view1, layout1, text1, button2, button3, button4, view2, button5, layout2, layout3, button6, button7, button8, compose, text2, button9, layout4, button10, button11, button12, button13, button14, button15, button16, layout5, view3, text3, refresh, button17, button18);
    }

    /**
     * Clearing the flag is the whole of the work, so a rebind changes no view.
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings write under, so a flag
        // set on another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set before requestRebind, so hasPendingBindings already reports true once the rebind
            // is requested; the lock is released before that call.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true for every id and value and keeps nothing, so callers are told any variable was
     * accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change ever marks this binding dirty.
        return false;
    }
}
