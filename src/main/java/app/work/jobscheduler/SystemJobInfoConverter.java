/*
 * Keeps a ComponentName for SystemJobService, built from the application context of the Context
 * passed in, plus a TAG holding r_2.f applied to the class's name.
 */
package app.work.jobscheduler;

import V3.r_2;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {
    public static final String TAG = r_2.f("SystemJobInfoConverter");
    public final ComponentName component;

    public SystemJobInfoConverter(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The component's package comes from the application context, so any Context of the same
        // app gives the same ComponentName.
        this.component = new ComponentName(applicationContext, SystemJobService.class);
    }
}
