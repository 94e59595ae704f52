/*
 * Abstract binding for an action header that holds a clear button, a Compose view and the included
 * search view binding, and passes the root view and binding component to ServerOutageBarBinding.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.compose.ui.platform.ComposeView;

import databinding.ServerOutageBarBinding;

public abstract class ActionHeaderBinding
extends ServerOutageBarBinding {
    public static final int DEFAULT_VALUE;
    public final ImageButton clearButton;
    public final SearchViewBinding includedBinding;
    public final ComposeView composeView;

    static {
        DEFAULT_VALUE = 0;
    }

    public ActionHeaderBinding(Object object, View view, ImageButton imageButton, ComposeView composeView, SearchViewBinding searchViewBinding) {
        super(1, view, object);
        this.clearButton = imageButton;
        this.composeView = composeView;
        this.includedBinding = searchViewBinding;
    }
}
