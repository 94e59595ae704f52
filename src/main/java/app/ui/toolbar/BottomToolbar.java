package app.ui.toolbar;

import androidx.appcompat.widget.Toolbar;

public abstract class BottomToolbar
extends Toolbar
implements androidx.coordinatorlayout.widget.b_2 {
    public static final int styleFlag;

    static {
        styleFlag = 0;
    }

    protected BottomToolbar() {
        // Both constructor arguments passed to Toolbar are null.
        super(null, null);
    }
}
