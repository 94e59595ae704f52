/*
 * Deep link with no parameters, used through the shared INSTANCE; every instance equals every
 * other and hashes to the same fixed constant.
 */
package app.home;

public final class UserStatisticsDeepLink extends DeepLink {

    public static final UserStatisticsDeepLink INSTANCE = new UserStatisticsDeepLink();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserStatisticsDeepLink)) {
            return false;
        }
        // Any UserStatisticsDeepLink is equal, since the type has no fields.
        return true;
    }

    @Override
    public final int hashCode() {
        return -1802374392;
    }

    @Override
    public final String toString() {
        return "UserStatistics";
    }
}
