package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import I1.f_2;

/**
 * Keeps the icon and title views passed in; the first argument to f_2 is always 0.
 */
public abstract class ItemImageBinding extends f_2 {

    // views
    public final ImageView icon;
    public final TextView title;
    public static final int layoutId = 0;


    public ItemImageBinding(Object bindingComponent, View root, ImageView icon, TextView title) {
        super(0, root, bindingComponent);
        this.icon = icon;
        this.title = title;
    }
}
