/*
 * Reacts to each incoming Unit by showing the login sheet on the activity required from the held
 * context, with false as the flag. Both classId branches run identical code, so the id passed in
 * does not change what happens.
 */
package app.reviews.ui;

import android.content.Context;

import app.screens.LoginSheetLauncher;
import app.ui.compose2.ComposeUiHelpers;

public final class ContextCollector implements dh.h_2 {
    public final Context $context;
    public final int $r8$classId;

    public ContextCollector(Context context, int classId) {
        this.$r8$classId = classId;
        this.$context = context;
    }

    @Override
    public final Object a(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                // The cast expects a Unit; any other value throws ClassCastException.
                kotlin.Unit unit = (kotlin.Unit) obj;
                LoginSheetLauncher.showLoginSheet(ComposeUiHelpers.requireActivity(this.$context), false);
                break;
            default:
                kotlin.Unit unit2 = (kotlin.Unit) obj;
                LoginSheetLauncher.showLoginSheet(ComposeUiHelpers.requireActivity(this.$context), false);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
