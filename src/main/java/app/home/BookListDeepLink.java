/*
 * Deep link to a book list, identified by an integer id that alone drives equality, hash and text
 * form.
 */
package app.home;

public final class BookListDeepLink extends DeepLink {

    public final int id;

    public BookListDeepLink(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookListDeepLink)) {
            return false;
        }
        return this.id == ((BookListDeepLink) obj).id;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.id);
    }

    @Override
    public final String toString() {
        // Unlike BookDeepLink, the text carries no DeepLink suffix; for example, id 7 prints as
        // BookList(id=7).
        return new StringBuilder("BookList(id=").append(this.id).append(")").toString();
    }
}
