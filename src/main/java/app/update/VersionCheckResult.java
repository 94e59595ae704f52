/*
 * Immutable pair tying a ClientVersion to an AppUpdateChecker, both fixed at construction.
 */
package app.update;

import com.jalvolin.domainmodels.versioncheck.ClientVersion;

public final class VersionCheckResult {
    public final AppUpdateChecker source;
    public final ClientVersion clientVersion;

    public VersionCheckResult(AppUpdateChecker source, ClientVersion clientVersion) {
        this.source = source;
        this.clientVersion = clientVersion;
    }
}
