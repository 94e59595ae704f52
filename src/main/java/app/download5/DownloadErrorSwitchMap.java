/*
 * Fills the table once, when the class loads, giving five of the UserSubscription.Reason constants
 * the case numbers 1 to 5. A switch can then branch on a stable number instead of the ordinal
 * itself.
 */
package app.download5;

import com.jalvolin.domainmodels.download.DownloadError;

// Ordinal lookup table for switching on DownloadError.UserSubscription.Reason.
public abstract class DownloadErrorSwitchMap {
    /**
     * Indexed by Reason.ordinal(). Any entry left at 0 has no mapped case, so a switch that reads
     * it falls to its default branch.
     */
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$download$DownloadError$UserSubscription$Reason;

    static {
        // The array is sized from values().length, so every ordinal present at runtime is in
        // range. For example, InactiveProfile gets 1 and LicenseLimitReached gets 5.
        int[] ordinals = new int[DownloadError.UserSubscription.Reason.values().length];
        // Each assignment is guarded on its own. If a constant is missing from the runtime enum,
        // NoSuchFieldError skips only that entry and leaves it 0.
        try {
            ordinals[DownloadError.UserSubscription.Reason.InactiveProfile.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[DownloadError.UserSubscription.Reason.DeviceLimitReached.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[DownloadError.UserSubscription.Reason.ValneRioReached.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[DownloadError.UserSubscription.Reason.InactiveSubscription.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[DownloadError.UserSubscription.Reason.LicenseLimitReached.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$jalvolin$domainmodels$download$DownloadError$UserSubscription$Reason = ordinals;
    }
}
