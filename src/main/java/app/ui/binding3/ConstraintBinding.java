package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import I1.f_2;

public abstract class ConstraintBinding extends f_2 {

    // views
    public final TextView title;
    public final Group group;
    public final TextView subtitle;
    /**
     * Holds the rootLayout argument, not the View root passed to f_2.
     */
    public final ConstraintLayout root;


    /**
     * The View root goes only to f_2; rootLayout is what ends up in the root field.
     */
    public ConstraintBinding(Object bindingComponent, View root, TextView title, Group group, TextView subtitle, ConstraintLayout rootLayout) {
        super(0, root, bindingComponent);
        this.title = title;
        this.group = group;
        this.subtitle = subtitle;
        this.root = rootLayout;
    }
}
