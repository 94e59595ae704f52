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
     * Parameter names do not match their roles: pointCount is the compose view, context the title
     * and action the subtitle.
     */
    public ComposeBindingBase(Object obj, View root, ComposeView pointCount, TextView context, TextView action) {
        super(obj, root, 0);
        this.composeView = pointCount;
        this.titleText = context;
        this.subtitleText = action;
    }
}
