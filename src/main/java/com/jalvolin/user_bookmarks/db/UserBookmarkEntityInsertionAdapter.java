/*
 * Turns a UserBookmarkEntity into the seven parameters of an insert statement that Room compiles
 * once and reuses. Room takes the SQL from createQuery, then calls bind for each entity before
 * executing, so the positions used in bind must line up with the column list in createQuery.
 */
package com.jalvolin.user_bookmarks.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserBookmarkEntityInsertionAdapter extends EntityInsertionAdapter<UserBookmarkEntity> {
    public UserBookmarkEntityInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement supportSQLiteStatement, UserBookmarkEntity userBookmarkEntity) {
        String uuid = userBookmarkEntity.uuid;
        if (uuid == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, uuid);
        }
        String isbn = userBookmarkEntity.isbn;
        if (isbn == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, isbn);
        }
        // progress is a primitive double, so it is always bound and is never stored as NULL from
        // here.
        supportSQLiteStatement.bindDouble(3, userBookmarkEntity.progress);
        String timestamp = userBookmarkEntity.timestamp;
        if (timestamp == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, timestamp);
        }
        String comment = userBookmarkEntity.comment;
        if (comment == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, comment);
        }
        // The boxed Long is unboxed only after the null check; a position of 0 is a real value and
        // is bound as 0, not NULL.
        Long audioBookPosition = userBookmarkEntity.audioBookPosition;
        if (audioBookPosition == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindLong(6, audioBookPosition.longValue());
        }
        String ebookPosition = userBookmarkEntity.ebookPosition;
        if (ebookPosition == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, ebookPosition);
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // OR ABORT turns a repeated uuid into a constraint error instead of an overwrite.
        return "INSERT OR ABORT INTO `user_bookmark` (`uuid`,`isbn`,`progress`,`timestamp`,`comment`,`audiobookposition`,`ebookposition`) VALUES (?,?,?,?,?,?,?)";
    }
}
