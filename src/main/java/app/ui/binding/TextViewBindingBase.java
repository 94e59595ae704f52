package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

public abstract class TextViewBindingBase extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final ComposeView composeView;
    public final TextView textView;

    /**
     * context is the text view and action the compose view. The first super argument is always 0.
     */
    public TextViewBindingBase(View root, TextView context, ComposeView action, Object obj) {
        super(obj, root, 0);
        this.textView = context;
        this.composeView = action;
    }
}
