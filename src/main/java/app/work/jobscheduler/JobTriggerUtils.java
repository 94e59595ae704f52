/*
 * Static pass-throughs that read, from a job's JobParameters, which content authorities and URIs
 * triggered it, and return the platform's arrays unchanged.
 */
package app.work.jobscheduler;

import android.app.job.JobParameters;
import android.net.Uri;

public abstract class JobTriggerUtils {
    public static String[] getTriggeredContentAuthorities(JobParameters jobParameters) {
        return jobParameters.getTriggeredContentAuthorities();
    }

    public static Uri[] getTriggeredContentUris(JobParameters jobParameters) {
        return jobParameters.getTriggeredContentUris();
    }
}
