/*
 * Deep link to a series, identified by an integer id that alone decides equality, hashing and the
 * printed form.
 */
package app.home;

public final class SeriesDeepLink extends DeepLink {

    public final int id;

    public SeriesDeepLink(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A link of another type with the same id, such as a BookDeepLink, is not equal.
        if (!(obj instanceof SeriesDeepLink)) {
            return false;
        }
        return this.id == ((SeriesDeepLink) obj).id;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.id);
    }

    @Override
    public final String toString() {
        return new StringBuilder("SeriesDeepLink(id=").append(this.id).append(")").toString();
    }
}
