package app.ui.binding;

import android.view.View;

/**
 * Adds nothing of its own. All three constructor arguments go unchanged to ViewDataBinding.
 */
public abstract class ViewBindingBase extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public ViewBindingBase(int localFieldCount, View root, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

}
