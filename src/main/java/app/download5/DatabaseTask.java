/*
 * Packs eleven database operations into one Callable. The int kind picks the operation, and two
 * untyped operands feed it: an owner object in first and the argument in second. Kinds 0 to 4, 6,
 * 9 and the default branch write inside a transaction and return r_2.a. Kinds 5, 7 and 8 run a
 * RoomQuery and turn each cursor row into an entity, returning the entities in a list. The caller
 * must pair each kind with the right operand types, because every case casts without checking.
 * finalize releases the query held by the read kinds.
 */
package app.download5;

import app.storage.AppDatabase;
import app.storage.RoomQuery;
import app.storage.StatementPool;
import Dg.r_2;
import app.background.DownloadInsertAdapter;
import app.badge.NetworkRequest2;
import app.badge.UserBadgeEntity;
import app.cast2.DaoInsertAdapter;
import app.dispatch3.WorkSpecQuery;
import app.owned.OwnedEditionsDao;
import app.owned.OwnershipKey;
import app.bralevel.SubtitleCueTrack;
import app.bralevel.UserBookmarkEntity;
import app.ui.common.UiHelpers;
import app.ui.util.UiUtils;
import app.search.SearchHistoryEntity;
import app.search.WorkRequestBuilder;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DatabaseTask implements Callable {

    // Selects which DAO operation call() runs on first and second.
    public final int kind;
    /**
     * The owner of the operation. Depending on kind, it is cast to DownloadDao, OwnedEditionsDao,
     * WorkRequestBuilder, NetworkRequest2 or SubtitleCueTrack.
     */
    public final Object first;
    /**
     * The argument of the operation: a single entity, a list of entities, a String bound to the
     * first SQL placeholder, or a RoomQuery to run.
     */
    public final Object second;

    /**
     * Stores the operands without checking them. If kind and the operand types do not match, the
     * error only shows later, as a ClassCastException inside call().
     */
    public DatabaseTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object call() {
        // Any kind outside 0 to 9, including negative values, falls to the default branch, which
        // inserts a list of bookmarks.
        switch (kind) {
            // Inserts one download file entity through the DAO's insert adapter.
            case 0: {
                DownloadDao outer = (DownloadDao) this.first;
                DownloadFileEntity input = (DownloadFileEntity) this.second;

                AppDatabase db = (AppDatabase) outer.database;
                // beginTransaction is called outside the try block. That way, endTransaction in
                // the finally block only runs after a transaction has actually opened.
                db.beginTransaction();

                try {
                    DownloadInsertAdapter adapter = (DownloadInsertAdapter) outer.insertAdapter;
                    DownloadFileEntity downloadFile = input;
                    adapter.owner(downloadFile);
                    // This is reached only if the insert did not throw. Without it, endTransaction
                    // would roll the insert back.
                    db.setTransactionSuccessful();
                    return r_2.a;
                } finally {
                    db.endTransaction();
                }
            }

            // Runs the DAO's shared pooled statement, an UPDATE or DELETE, with the String bound
            // to its first placeholder.
            case 1: {
                DownloadDao outer = (DownloadDao) this.first;
                String param = (String) this.second;

                StatementPool pool = (WorkSpecQuery) outer.sharedStatement;
                AppDatabase db = (AppDatabase) outer.database;

                var statement = pool.acquire();
                statement.bindString(1, param);

                // The outer finally returns the statement to the pool after the transaction
                // closes, whether the execution succeeded or threw.
                try {
                    db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return r_2.a;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    pool.release(statement);
                }
            }

            // Same transactional insert as case 0, here for an OwnershipKey written through the
            // owned-editions DAO's adapter.
            case 2: {
                OwnedEditionsDao outer = (OwnedEditionsDao) this.first;
                OwnershipKey param = (OwnershipKey) this.second;

                AppDatabase db = (AppDatabase) outer.database;
                db.beginTransaction();

                try {
                    DaoInsertAdapter adapter = (DaoInsertAdapter) outer.insertAdapter;
                    OwnershipKey key = param;
                    adapter.insert(key);
                    db.setTransactionSuccessful();
                    return r_2.a;
                } finally {
                    db.endTransaction();
                }
            }

            // Same pooled-statement update as case 1, run against the owned-editions DAO's shared
            // statement.
            case 3: {
                OwnedEditionsDao outer = (OwnedEditionsDao) this.first;
                String param = (String) this.second;

                StatementPool pool = (WorkSpecQuery) outer.sharedStatement;
                AppDatabase db = (AppDatabase) outer.database;

                var statement = pool.acquire();
                statement.bindString(1, param);

                try {
                    db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return r_2.a;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    pool.release(statement);
                }
            }

            // Inserts one search history entry in its own transaction.
            case 4: {
                WorkRequestBuilder outer = (WorkRequestBuilder) this.first;
                SearchHistoryEntity input = (SearchHistoryEntity) this.second;

                AppDatabase db = (AppDatabase) outer.database;
                db.beginTransaction();

                try {
                    DaoInsertAdapter adapter = (DaoInsertAdapter) outer.insertAdapter;
                    SearchHistoryEntity entity = input;
                    adapter.insert(entity);
                    db.setTransactionSuccessful();
                    return r_2.a;
                } finally {
                    db.endTransaction();
                }
            }

            // Reads search history rows. It runs the query through queryWithWindowCopy with false
            // as its third argument, then maps each row to a SearchHistoryEntity.
            case 5: {
                WorkRequestBuilder outer = (WorkRequestBuilder) this.first;
                RoomQuery param = (RoomQuery) this.second;

                AppDatabase db = (AppDatabase) outer.database;
                Cursor cursor = UiHelpers.queryWithWindowCopy(db, param, false);

                try {
                    // Column positions are looked up by name once, before the loop, so each row is
                    // then read by index.
                    int idIdx = UiUtils.getColumnIndexOrThrow(cursor, "id");
                    int queryIdx = UiUtils.getColumnIndexOrThrow(cursor, "query");
                    int userIdIdx = UiUtils.getColumnIndexOrThrow(cursor, "userId");

                    // getCount sets the list's starting capacity. An empty result gives an empty
                    // list, not null.
                    ArrayList<SearchHistoryEntity> list = new ArrayList<>(cursor.getCount());

                    // moveToNext starts before the first row, so each row is visited once. For
                    // example, three rows give three entities in cursor order.
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIdx);
                        String query = cursor.getString(queryIdx);
                        int userId = cursor.getInt(userIdIdx);

                        SearchHistoryEntity row = new SearchHistoryEntity(id, query, userId);
                        list.add(row);
                    }

                    return list;
                } finally {
                    // The finally block closes the cursor even if a getter or constructor throws
                    // partway through. The RoomQuery itself is released later, in finalize.
                    cursor.close();
                }
            }

            // Inserts a batch of badges in a single transaction. If insertAll throws, the
            // transaction is never marked successful, so the whole batch rolls back.
            case 6: {
                NetworkRequest2 outer = (NetworkRequest2) this.first;
                List<UserBadgeEntity> items = (List<UserBadgeEntity>) this.second;

                // For NetworkRequest2, the database is read from its url field and the insert
                // adapter from its params field.
                AppDatabase db = (AppDatabase) outer.url;
                db.beginTransaction();

                try {
                    DaoInsertAdapter adapter = (DaoInsertAdapter) outer.params;
                    adapter.insertAll(items);
                    db.setTransactionSuccessful();
                    return r_2.a;
                } finally {
                    db.endTransaction();
                }
            }

            // Reads user badge rows into UserBadgeEntity objects, using the same cursor pattern as
            // case 5.
            case 7: {
                NetworkRequest2 outer = (NetworkRequest2) this.first;
                RoomQuery param = (RoomQuery) this.second;

                AppDatabase db = (AppDatabase) outer.url;
                Cursor cursor = UiHelpers.queryWithWindowCopy(db, param, false);

                try {
                    int idIdx = UiUtils.getColumnIndexOrThrow(cursor, "id");
                    int entityIdIdx = UiUtils.getColumnIndexOrThrow(cursor, "entity_id");
                    int entityTypeIdx = UiUtils.getColumnIndexOrThrow(cursor, "entity_type");
                    int badgeIdIdx = UiUtils.getColumnIndexOrThrow(cursor, "badge_id");
                    int booksUrlIdx = UiUtils.getColumnIndexOrThrow(cursor, "books_url");
                    int iconIdx = UiUtils.getColumnIndexOrThrow(cursor, "icon");
                    int translationKeyIdx = UiUtils.getColumnIndexOrThrow(cursor, "translation_key");
                    int typeIdx = UiUtils.getColumnIndexOrThrow(cursor, "type");

                    ArrayList<UserBadgeEntity> list = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIdx);
                        String entityId = cursor.getString(entityIdIdx);
                        String entityType = cursor.getString(entityTypeIdx);
                        String badgeId = cursor.getString(badgeIdIdx);

                        // books_url and icon are checked with isNull before they are read, so SQL
                        // NULL becomes a Java null. The other string columns are read directly.
                        String booksUrl = cursor.isNull(booksUrlIdx)
                                ? null
                                : cursor.getString(booksUrlIdx);

                        String icon = cursor.isNull(iconIdx)
                                ? null
                                : cursor.getString(iconIdx);

                        String translationKey = cursor.getString(translationKeyIdx);
                        int type = cursor.getInt(typeIdx);

                        UserBadgeEntity row = new UserBadgeEntity(
                                id,
                                entityId,
                                entityType,
                                badgeId,
                                booksUrl,
                                icon,
                                translationKey,
                                type
                        );

                        list.add(row);
                    }

                    return list;
                } finally {
                    cursor.close();
                }
            }

            // Reads bookmark rows into UserBookmarkEntity objects. The database comes from the
            // track's layoutSource field.
            case 8: {
                SubtitleCueTrack outer = (SubtitleCueTrack) this.first;
                RoomQuery param = (RoomQuery) this.second;

                AppDatabase db = (AppDatabase) outer.layoutSource;
                Cursor cursor = UiHelpers.queryWithWindowCopy(db, param, false);

                try {
                    int uuidIdx = UiUtils.getColumnIndexOrThrow(cursor, "uuid");
                    int isbnIdx = UiUtils.getColumnIndexOrThrow(cursor, "isbn");
                    int progressIdx = UiUtils.getColumnIndexOrThrow(cursor, "progress");
                    int timestampIdx = UiUtils.getColumnIndexOrThrow(cursor, "timestamp");
                    int commentIdx = UiUtils.getColumnIndexOrThrow(cursor, "comment");
                    int audioIdx = UiUtils.getColumnIndexOrThrow(cursor, "audiobookposition");
                    int ebookIdx = UiUtils.getColumnIndexOrThrow(cursor, "ebookposition");

                    ArrayList<UserBookmarkEntity> list = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String uuid = cursor.getString(uuidIdx);
                        String isbn = cursor.getString(isbnIdx);
                        double progress = cursor.getDouble(progressIdx);
                        String timestamp = cursor.getString(timestampIdx);

                        String comment = cursor.isNull(commentIdx)
                                ? null
                                : cursor.getString(commentIdx);

                        // The audiobook position is boxed to a Long so that a SQL NULL can stay
                        // null, which a primitive long cannot hold.
                        Long audioPos = cursor.isNull(audioIdx)
                                ? null
                                : cursor.getLong(audioIdx);

                        String ebookPos = cursor.isNull(ebookIdx)
                                ? null
                                : cursor.getString(ebookIdx);

                        UserBookmarkEntity row = new UserBookmarkEntity(
                                uuid,
                                isbn,
                                progress,
                                timestamp,
                                comment,
                                audioPos,
                                ebookPos
                        );

                        list.add(row);
                    }

                    return list;
                } finally {
                    cursor.close();
                }
            }

            // Inserts one bookmark in a transaction. The database comes from layoutSource and the
            // insert adapter from cueTimesUs.
            case 9: {
                SubtitleCueTrack outer = (SubtitleCueTrack) this.first;
                UserBookmarkEntity input = (UserBookmarkEntity) this.second;

                AppDatabase db = (AppDatabase) outer.layoutSource;
                db.beginTransaction();

                try {
                    DaoInsertAdapter adapter = (DaoInsertAdapter) outer.cueTimesUs;
                    UserBookmarkEntity entity = input;
                    adapter.insert(entity);
                    db.setTransactionSuccessful();
                    return r_2.a;
                } finally {
                    db.endTransaction();
                }
            }

            // Batch insert of bookmarks, reached by kind 10 or any other value not matched above.
            // It commits all items together or none.
            default: {
                SubtitleCueTrack outer = (SubtitleCueTrack) this.first;
                List<UserBookmarkEntity> items = (List<UserBookmarkEntity>) this.second;

                AppDatabase db = (AppDatabase) outer.layoutSource;
                db.beginTransaction();

                try {
                    DaoInsertAdapter adapter = (DaoInsertAdapter) outer.cueTimesUs;
                    adapter.insertAll(items);
                    db.setTransactionSuccessful();
                    return r_2.a;
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * When the task is collected, this releases the RoomQuery held by read kinds 5, 7 and 8. For
     * every other kind, second is not a query, so it only defers to Object.finalize.
     */
    @Override
    public void finalize() throws Throwable {
        switch (kind) {
            case 5: // query-related release
            case 7: // query-related release
            case 8: // query-related release
                ((RoomQuery) this.second).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
