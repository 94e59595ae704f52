package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps the icon and title views passed in; the local field count passed to ViewDataBinding is always 0.
 */
public abstract class ItemImageBinding extends ViewDataBinding {

    // views
    public final ImageView icon;
    public final TextView title;
    public static final int layoutId = 0;


    public ItemImageBinding(Object bindingComponent, View root, ImageView icon, TextView title) {
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.title = title;
    }
}
