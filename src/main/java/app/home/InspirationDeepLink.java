package app.home;

/**
 * Deep link selecting an inspiration tab; equality and hash use only tabIndex, so equal indexes
 * give equal links.
 */
public final class InspirationDeepLink extends DeepLink {

    public final int tabIndex;

    public InspirationDeepLink(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InspirationDeepLink)) {
            return false;
        }
        return this.tabIndex == ((InspirationDeepLink) obj).tabIndex;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.tabIndex);
    }

    @Override
    public final String toString() {
        return new StringBuilder("InspirationDeepLink(tabIndex=").append(this.tabIndex).append(")").toString();
    }
}
