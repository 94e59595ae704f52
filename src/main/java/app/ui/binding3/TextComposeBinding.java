package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import androidx.databinding.ViewDataBinding;

public abstract class TextComposeBinding extends ViewDataBinding {

    // views
    public final TextView title;
    public final ComposeView compose;

    /**
     * Parameters put root first and bindingComponent last, but ViewDataBinding still receives them
     * as (bindingComponent, root, 0).
     */
    public TextComposeBinding(View root, TextView title, ComposeView compose, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.title = title;
        this.compose = compose;
    }

}
