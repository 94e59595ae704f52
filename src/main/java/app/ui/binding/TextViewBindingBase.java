/*
 * Base data binding holding a TextView and a ComposeView. The constructor takes the root first and
 * the binding component last, and reorders them for ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

public abstract class TextViewBindingBase extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final ComposeView composeView;
    public final TextView textView;

    /**
     * The count of observed local fields passed to super is always 0.
     */
    public TextViewBindingBase(View root, TextView textView, ComposeView composeView, Object bindingComponent) {
        // The component moves to the front here because ViewDataBinding expects (component, root,
        // count).
        super(bindingComponent, root, 0);
        this.textView = textView;
        this.composeView = composeView;
    }
}
