/*
 * Turns a stored download error name back into a DownloadError. Five names become UserSubscription
 * errors with a matching Reason, three become singleton errors, and null stays null. Any other
 * name is logged with an IllegalStateException and also yields null, so a bad stored value does
 * not throw while rows are read.
 */
package app.download5;

import com.jalvolin.domainmodels.download.DownloadError;

import app.text.SqlBuilder;
import app.logging.Logger2;

public final class DownloadErrorMapper {

    /**
     * The match is exact and case-sensitive, because it is a switch on a String.
     */
    public static DownloadError fromStoredName(String error) {
        if (error == null) {
            return null;
        }

        switch (error) {
            // The bare name UserSubscription maps to the InactiveSubscription reason, not to a
            // reason of the same name.
            case "UserSubscription":
                return new DownloadError.UserSubscription(
                        DownloadError.UserSubscription.Reason.InactiveSubscription
                );

            case "ValneRioReached":
                return new DownloadError.UserSubscription(
                        DownloadError.UserSubscription.Reason.ValneRioReached
                );

            case "DeviceLimitReached":
                return new DownloadError.UserSubscription(
                        DownloadError.UserSubscription.Reason.DeviceLimitReached
                );

            case "LicenseLimitReached":
                return new DownloadError.UserSubscription(
                        DownloadError.UserSubscription.Reason.LicenseLimitReached
                );

            case "InactiveProfile":
                return new DownloadError.UserSubscription(
                        DownloadError.UserSubscription.Reason.InactiveProfile
                );

            case "OutOfSpace":
                return DownloadError.OutOfSpace.INSTANCE;

            case "Fatal":
                return DownloadError.Fatal.INSTANCE;

            case "Temporary":
                return DownloadError.Temporary.INSTANCE;

            // For example, "Paused" logs "Unknown download error: Paused, from database" and
            // returns null.
            default:
                Logger2.Logger2.logError(
                        new IllegalStateException("Converting to null"),
                        SqlBuilder.concat("Unknown download error: ", error, ", from database")
                );
                return null;
        }
    }
}
