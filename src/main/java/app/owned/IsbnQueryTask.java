/*
 * Runs a Room query against the OwnedEditionsDao database and turns the isbn column into
 * OwnershipKey values. Kind 1 returns the first row's key or null; every other kind returns a list
 * of all rows. Kind 1 calls query.e() right after reading, while kinds 0 and 2 call it in
 * finalize.
 */
package app.owned;

import D3.RoomDatabase;
import D3.RoomSQLiteQuery;

import app.ui.common.UiHelpers;
import app.ui.util.UiUtils;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class IsbnQueryTask implements Callable {

    public final int kind;
    public final OwnedEditionsDao dao;
    public final RoomSQLiteQuery query;

    public IsbnQueryTask(OwnedEditionsDao ownedEditionsDao, RoomSQLiteQuery roomQuery, int i) {
        this.kind = i;
        this.dao = ownedEditionsDao;
        this.query = roomQuery;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        RoomSQLiteQuery query = this.query;
        OwnedEditionsDao ownedEditionsDao = this.dao;
        switch (i) {
            case 0: {
                // The cursor is closed in finally, so it is released even when the column lookup
                // or a row read throws.
                Cursor cursor = UiUtils.query((RoomDatabase) ownedEditionsDao.appDatabase, query, false);
                try {
                    int column = UiHelpers.getColumnIndexOrThrow(cursor, "isbn");
                    // The list is pre-sized from the row count; no rows give an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new OwnershipKey(cursor.getString(column)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                Cursor cursor = UiUtils.query((RoomDatabase) ownedEditionsDao.appDatabase, query, false);
                try {
                    int column = UiHelpers.getColumnIndexOrThrow(cursor, "isbn");
                    OwnershipKey key;
                    // Only the first row is read and any further rows are ignored; an empty result
                    // gives null.
                    if (cursor.moveToFirst()) {
                        key = new OwnershipKey(cursor.getString(column));
                    } else {
                        key = null;
                    }
                    return key;
                } finally {
                    cursor.close();
                    // Kind 1 calls query.e() here, which is why finalize does not call it for kind
                    // 1.
                    query.e();
                }
            }
            // Reads the same way as kind 0; the kinds differ only in how finalize treats the
            // query.
            default: {
                Cursor cursor = UiUtils.query((RoomDatabase) ownedEditionsDao.appDatabase, query, false);
                try {
                    int column = UiHelpers.getColumnIndexOrThrow(cursor, "isbn");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new OwnershipKey(cursor.getString(column)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kinds 0 and 2 call query.e() here instead of in call; kind 1 and any other kind fall
        // through to super.finalize.
        int i = this.kind;
        RoomSQLiteQuery query = this.query;
        switch (i) {
            case 0:
                query.e();
                return;
            case 2:
                query.e();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
