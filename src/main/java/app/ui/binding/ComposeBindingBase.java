/*
 * Base data binding that keeps references to a ComposeView and to title and subtitle TextViews. It
 * passes the component and root to ViewDataBinding with zero observed local fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

public abstract class ComposeBindingBase extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final ComposeView composeView;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The views are taken as given. The subclass picks them out of the mapBindings slots in the
     * right order.
     */
    public ComposeBindingBase(Object bindingComponent, View root, ComposeView composeView, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, 0);
        this.composeView = composeView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
