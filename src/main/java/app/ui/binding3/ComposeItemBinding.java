package app.ui.binding3;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import I1.f_2;

/**
 * Holds the one ComposeView; the first argument to f_2 is always 0.
 */
public abstract class ComposeItemBinding extends f_2 {

    // views
    public final ComposeView compose;

    public ComposeItemBinding(Object bindingComponent, View root, ComposeView compose) {
        super(0, root, bindingComponent);
        this.compose = compose;
    }
}
