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

    /**
     * Both ids behave the same. Each emitted Unit opens the login sheet on the activity behind the
     * held context, always passing false.
     */
    @Override
    public final Object a(Object obj, Hg.d_2 continuation) {
        switch (this.$r8$classId) {
            case 0:
                Dg.r_2 unit = (Dg.r_2) obj;
                LoginSheetLauncher.showLoginSheet(ComposeUiHelpers.requireActivity(this.$context), false);
                break;
            default:
                Dg.r_2 unit2 = (Dg.r_2) obj;
                LoginSheetLauncher.showLoginSheet(ComposeUiHelpers.requireActivity(this.$context), false);
                break;
        }
        return Dg.r_2.a;
    }
}
