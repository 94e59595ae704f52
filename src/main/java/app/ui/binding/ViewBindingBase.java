package app.ui.binding;

import android.view.View;

/**
 * Adds nothing of its own. All three constructor arguments go unchanged to I1.f_2.
 */
public abstract class ViewBindingBase extends I1.f_2 {
    public static final int DEFAULT_VALUE = 0;

    public ViewBindingBase(int n, View view, Object obj) {
        super(n, view, obj);
    }

}
