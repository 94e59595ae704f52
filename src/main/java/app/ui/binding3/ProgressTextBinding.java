package app.ui.binding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import I1.f_2;

public abstract class ProgressTextBinding extends f_2 {
    // views
    public final ComposeView compose;
    public final TextView title;
    public final TextView subtitle;
    public final TextView caption;
    public final ProgressBar progress;
    public static final int layoutId = 0;

    /**
     * title, subtitle and caption are all TextViews, so a swapped order compiles but binds the
     * wrong views.
     */
    public ProgressTextBinding(Object bindingComponent, View root, ComposeView compose, TextView title, TextView subtitle, TextView caption, ProgressBar progress) {
        super(0, root, bindingComponent);
        this.compose = compose;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.progress = progress;
    }
}
