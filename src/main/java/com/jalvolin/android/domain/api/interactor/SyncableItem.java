/*
 * Base for items synced per book, where identity is the book id alone, so a set holds at most one
 * item per book, whatever the subclass.
 */
package com.jalvolin.android.domain.api.interactor;

public abstract class SyncableItem {

    public abstract int getBookId();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SyncableItem)) return false;
        SyncableItem item = (SyncableItem) o;
        return item.getBookId() == getBookId();
    }

    @Override
    public int hashCode() {
        return getBookId();
    }

}
