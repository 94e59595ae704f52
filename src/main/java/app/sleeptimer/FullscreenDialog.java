/*
 * A Dialog built with a caller-given theme id whose back press does nothing.
 */
package app.sleeptimer;

import android.app.Dialog;
import android.content.Context;

public final class FullscreenDialog extends Dialog {
    public FullscreenDialog(final Context context, final int n) {
        super(context, n);
    }

    @Override
    public final void onBackPressed() {
    }
}
