/*
 * Binding over TextComposeBinding that forwards a title TextView and a ComposeView and maps five
 * view ids to binding indexes. The dirty flag is its own only state: invalidateAll sets it under
 * the instance lock and then requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import com.jalvolin.android.R;

public final class TextComposeItemBinding extends TextComposeBinding {

    // View ids of this layout mapped to their binding indexes.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // All five keys are R.id constants with indexes 1 to 5 in put order; a repeated key would
        // overwrite the earlier index.
        sViewsWithIds.put(R.id.limit_device_content, 1);
        sViewsWithIds.put(R.id.widget_title, 2);
        sViewsWithIds.put(R.id.limit_device_message, 3);
        sViewsWithIds.put(R.id.manage_devices_button_compose_view, 4);
        sViewsWithIds.put(R.id.close_text, 5);
    }

    /**
     * Written as 0 by executeBindings and 1 by invalidateAll; no other value is stored.
     */
    public long mDirtyFlags;

    /**
     * Keeps the (root, title, compose, bindingComponent) order when forwarding to
     * TextComposeBinding.
     */
    public TextComposeItemBinding(View root, TextView title, ComposeView compose, Object bindingComponent) {
        super(root, title, compose, bindingComponent);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Neither the title nor the ComposeView is written; only the pending state ends.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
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
            // Set before requestRebind so a pending check already sees it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable is accepted and discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change triggers a rebind.
        return false;
    }
}
