package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import I1.f_2;

public abstract class TextComposeBinding extends f_2 {

    // views
    public final TextView title;
    public final ComposeView compose;

    /**
     * Parameters put root first and bindingComponent last, but f_2 still receives them as (0,
     * root, bindingComponent).
     */
    public TextComposeBinding(View root, TextView title, ComposeView compose, Object bindingComponent) {
        super(0, root, bindingComponent);
        this.title = title;
        this.compose = compose;
    }

}
