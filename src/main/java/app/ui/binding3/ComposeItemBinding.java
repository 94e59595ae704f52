package app.ui.binding3;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the one ComposeView; the local field count passed to ViewDataBinding is always 0.
 */
public abstract class ComposeItemBinding extends ViewDataBinding {

    // views
    public final ComposeView compose;

    public ComposeItemBinding(Object bindingComponent, View root, ComposeView compose) {
        super(bindingComponent, root, 0);
        this.compose = compose;
    }
}
