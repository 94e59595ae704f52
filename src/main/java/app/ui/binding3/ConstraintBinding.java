package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBinding extends ViewDataBinding {

    // views
    public final TextView title;
    public final Group group;
    public final TextView subtitle;
    /**
     * Holds the rootLayout argument, not the View root passed to ViewDataBinding.
     */
    public final ConstraintLayout root;


    /**
     * The View root goes only to ViewDataBinding; rootLayout is what ends up in the root field.
     */
    public ConstraintBinding(Object bindingComponent, View root, TextView title, Group group, TextView subtitle, ConstraintLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.title = title;
        this.group = group;
        this.subtitle = subtitle;
        this.root = rootLayout;
    }
}
