/*
 * Deep link to a category, identified by an integer id that alone drives equality, hashing and the
 * printed form.
 */
package app.home;

public final class CategoryDeepLink extends DeepLink {

    public final int id;

    public CategoryDeepLink(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A BookDeepLink with the same id is still not equal, because the type check comes first.
        if (!(obj instanceof CategoryDeepLink)) {
            return false;
        }
        return this.id == ((CategoryDeepLink) obj).id;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.id);
    }

    @Override
    public final String toString() {
        return new StringBuilder("CategoryDeepLink(id=").append(this.id).append(")").toString();
    }
}
