/*
 * Abstract binding for the search input layout, exposing a clear button, progress bar, group, text
 * input and constraint root; it serves as the included binding in both header bindings.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import databinding.ServerOutageBarBinding;

public abstract class SearchViewBinding
extends ServerOutageBarBinding {
    public final ConstraintLayout root;
    public final ImageButton clearButton;
    public final ProgressBar progressBar;
    public final Group group;
    public final EditText searchInput;

    public SearchViewBinding(Object object, View view, ImageButton imageButton, ProgressBar progressBar, Group group, EditText editText, ConstraintLayout constraintLayout) {
        // The ConstraintLayout comes last in the parameter list but is stored as root.
        super(0, view, object);
        this.clearButton = imageButton;
        this.progressBar = progressBar;
        this.group = group;
        this.searchInput = editText;
        this.root = constraintLayout;
    }
}
