/*
 * Deep link to a contributor, identified by an integer id; equality, hash and text form all rest
 * on that id alone.
 */
package app.home;

public final class ContributorDeepLink extends DeepLink {

    public final int id;

    public ContributorDeepLink(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Links of other DeepLink types never match, whatever their id.
        if (!(obj instanceof ContributorDeepLink)) {
            return false;
        }
        return this.id == ((ContributorDeepLink) obj).id;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.id);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ContributorDeepLink(id=").append(this.id).append(")").toString();
    }
}
