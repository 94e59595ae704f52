/*
 * Abstract Toolbar subclass that also implements the b_2 interface from the coordinator layout
 * package; its constructor only forwards the context and attributes.
 */
package app.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public abstract class BottomToolbar
extends Toolbar
implements androidx.coordinatorlayout.widget.b_2 {
    public static final int styleFlag;

    static {
        styleFlag = 0;
    }

    protected BottomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
