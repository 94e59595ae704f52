/*
 * Deep link to one book, identified by an integer id; equality, hash and text form depend only on
 * that id.
 */
package app.home;

public final class BookDeepLink extends DeepLink {

    public final int id;

    public BookDeepLink(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A link of any other type is never equal, even when its id matches.
        if (!(obj instanceof BookDeepLink)) {
            return false;
        }
        return this.id == ((BookDeepLink) obj).id;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.id);
    }

    @Override
    public final String toString() {
        return new StringBuilder("BookDeepLink(id=").append(this.id).append(")").toString();
    }
}
