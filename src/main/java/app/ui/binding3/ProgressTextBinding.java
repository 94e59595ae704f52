/*
 * Abstract binding that stores the ComposeView, three TextViews and ProgressBar passed to it and
 * gives ViewDataBinding a local field count of 0, so no observable fields are registered.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressTextBinding extends ViewDataBinding {
    // views
    public final ComposeView compose;
    public final TextView title;
    public final TextView subtitle;
    public final TextView caption;
    public final ProgressBar progress;
    /**
     * Constant 0, not read in this class.
     */
    public static final int layoutId = 0;

    public ProgressTextBinding(Object bindingComponent, View root, ComposeView compose, TextView title, TextView subtitle, TextView caption, ProgressBar progress) {
        super(bindingComponent, root, 0);
        this.compose = compose;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.progress = progress;
    }
}
