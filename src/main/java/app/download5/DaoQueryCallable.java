/*
 * Gets a Cursor for the held statement from O3.a_2.K and turns its rows into DownloadFileEntity
 * objects, returning either a list of every row or just the first row. The kind chosen at
 * construction picks the branch: kinds 0, 3, 5, 6, 7 and any value outside 0–7 build an ArrayList,
 * while 1, 2 and 4 return one entity or null. Each branch reads the same eight columns, maps type
 * through FileTypeConverter and error through DownloadErrorMapper, and closes its cursor on both
 * the normal and the throwing path. Kinds 4, 5, 6 and the default also call e() on the statement
 * before call() returns.
 */
package app.download5;

import D3.D_2;
import D3.w_2;

import android.database.Cursor;

import com.jalvolin.domainmodels.download.FileType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import converters.FileTypeConverter;

/**
 * Implements java.util.concurrent.Callable, so call() can be run by any executor. Its unchecked
 * exceptions, such as the IllegalStateException thrown for a row whose type converts to null,
 * reach whoever invokes call().
 */
public final class DaoQueryCallable implements Callable {
    /**
     * Supplies the three collaborators read in call(): db, cast to w_2 before the cursor is
     * fetched; converter, cast to FileTypeConverter; and errorMapper, cast to DownloadErrorMapper.
     * The last two casts sit inside the per-row code, so a query with zero rows never touches
     * them.
     */
    public final DownloadDao dao;
    /**
     * Every kind uses this same object. Kinds differ only in where e() is called on it: in a
     * finally block inside call() (4, 5, 6 and default) or from finalize (0, 1, 2, 3, 7).
     */
    public final D_2 statement;
    /**
     * Not range-checked. 0 through 7 each have their own case; any other int, negative or above 7,
     * runs the default list branch in call() and super.finalize() in finalize().
     */
    public final int kind;

    /**
     * Only stores the three arguments; no query runs until call(), so a null dao or statement is
     * not noticed until then.
     */
    public DaoQueryCallable(DownloadDao downloadDao, D_2 roomQuery, int kind) {
        this.kind = kind;
        this.dao = downloadDao;
        this.statement = roomQuery;
    }

    // These kinds do not release their query in call(), so it is released here
    @Override
    public void finalize() throws Throwable {
        // Finalization happens only when the garbage collector reclaims this object, at no fixed
        // time and possibly never, so the e() calls below are not tied to when call() finished.
        switch (kind) {
            case 0:
                statement.e();
                return;
            case 1:
                statement.e();
                return;
            case 2:
                statement.e();
                return;
            case 3:
                statement.e();
                return;
            case 7:
                statement.e();
                return;
            default:
                // Kinds 4, 5, 6 and every unlisted value land here, because call() invokes e()
                // itself in a finally block for them; Object's finalize does nothing.
                super.finalize();
                return;
        }
    }

    @Override
    public final Object call() {
        // Branches come in two shapes: a while(moveToNext) loop that collects every row (0, 3, 5,
        // 6, 7, default) and a single moveToFirst check that builds at most one entity (1, 2, 4).
        // Cleanup also has two shapes: close() in both the try and the catch, or close() then e()
        // in finally.
        switch (kind) {
            case 0:
                w_2 appDatabase = (w_2) dao.db;
                D_2 roomQuery = statement;
                // The cast and the K call sit outside the try, so if either throws there is no
                // cursor yet and nothing to close.
                Cursor cursorQueryWithWindowCopy = O3.a_2.K(
                        appDatabase,
                        roomQuery,
                        false
                );
                try {
                    // The eight column indexes are looked up by name through Ee.b_2.I once, before
                    // any row is read. The getters below reuse them, so the work per row is only
                    // indexed reads.
                    int columnIndexOrThrow = Ee.b_2.I(
                            cursorQueryWithWindowCopy,
                            "isbn"
                    );
                    int columnIndexOrThrow2 = Ee.b_2.I(
                            cursorQueryWithWindowCopy,
                            "file_name"
                    );
                    int columnIndexOrThrow3 = Ee.b_2.I(
                            cursorQueryWithWindowCopy,
                            "type"
                    );
                    int columnIndexOrThrow4 = Ee.b_2.I(
                            cursorQueryWithWindowCopy,
                            "bypass_queue"
                    );
                    int columnIndexOrThrow5 = Ee.b_2.I(
                            cursorQueryWithWindowCopy,
                            "queued_timestamp"
                    );
                    int columnIndexOrThrow6 = Ee.b_2.I(
                            cursorQueryWithWindowCopy,
                            "progress"
                    );
                    int columnIndexOrThrow7 = Ee.b_2.I(
                            cursorQueryWithWindowCopy,
                            "file_size"
                    );
                    int columnIndexOrThrow8 = Ee.b_2.I(
                            cursorQueryWithWindowCopy,
                            "error"
                    );
                    // Presized with getCount(), the number of rows the cursor reports. With zero
                    // rows the loop never runs and an empty list, not null, is returned.
                    ArrayList arrayList = new ArrayList(cursorQueryWithWindowCopy.getCount());
                    // A freshly returned cursor sits before its first row, so the first moveToNext
                    // lands on row 0. With three rows the body runs three times and the fourth
                    // call returns false.
                    while (cursorQueryWithWindowCopy.moveToNext()) {
                        // isbn and file_name go straight into the entity through getString; only
                        // type and error get an explicit isNull test before being read.
                        String string = cursorQueryWithWindowCopy.getString(columnIndexOrThrow);
                        String string2 = cursorQueryWithWindowCopy.getString(columnIndexOrThrow2);
                        // A SQL NULL in type becomes a Java null rather than being read with
                        // getString, and that null is still handed to the converter.
                        String string3 = cursorQueryWithWindowCopy.isNull(columnIndexOrThrow3)
                                ? null
                                : cursorQueryWithWindowCopy.getString(
                                        columnIndexOrThrow3
                                );
                        ((FileTypeConverter) dao.converter).getClass();
                        // The cast plus getClass() check that converter is a non-null
                        // FileTypeConverter before the static toFileType is used. A converter of
                        // another type fails with ClassCastException at the first row.
                        FileType fileTypeFileType = FileTypeConverter.toFileType(string3);
                        // When toFileType yields null the whole call fails. The exception jumps to
                        // the catch below, which closes the cursor and rethrows, so entities
                        // already collected from earlier rows are dropped along with the list.
                        if (fileTypeFileType == null) {
                            throw new IllegalStateException(
                                    "Expected NON-NULL 'com.jalvolin"
                                            + ".domainmodels.download.FileType', but it was"
                                            + " NULL."
                            );
                        }
                        // bypass_queue is stored as an integer and any non-zero value counts as
                        // true: 1 gives true, 0 gives false, and 2 would also give true.
                        boolean bypassQueue = cursorQueryWithWindowCopy.getInt(
                                columnIndexOrThrow4
                        ) != 0;
                        // The three long columns are copied as read; no range or ordering check is
                        // made between them.
                        long queuedTimestamp = cursorQueryWithWindowCopy.getLong(columnIndexOrThrow5);
                        long progress = cursorQueryWithWindowCopy.getLong(columnIndexOrThrow6);
                        long fileSize = cursorQueryWithWindowCopy.getLong(columnIndexOrThrow7);
                        ((DownloadErrorMapper) dao.errorMapper).getClass();
                        // Arguments are positional, so their order must follow the
                        // DownloadFileEntity constructor: isbn, file_name, converted type, bypass
                        // flag, queued_timestamp, progress, file_size, then the mapped error. A
                        // NULL error column reaches fromStoredName as null.
                        arrayList.add(new DownloadFileEntity(
                                string,
                                string2,
                                fileTypeFileType,
                                bypassQueue,
                                queuedTimestamp,
                                progress,
                                fileSize,
                                DownloadErrorMapper.fromStoredName(
                                        cursorQueryWithWindowCopy.isNull(columnIndexOrThrow8)
                                                ? null
                                                : cursorQueryWithWindowCopy.getString(
                                                        columnIndexOrThrow8
                                                )
                                )
                        ));
                    }
                    // The cursor is closed before the list is handed back. The entities hold only
                    // strings and numbers copied out of it, so they stay usable after close.
                    cursorQueryWithWindowCopy.close();
                    return arrayList;
                } catch (Throwable throwable) {
                    // Any Throwable closes the cursor and is rethrown unchanged, whether it comes
                    // from a getter, the converter, the mapper or the IllegalStateException above;
                    // e() is not called on this path.
                    cursorQueryWithWindowCopy.close();
                    throw throwable;
                }
            // Kind 1 reads at most one row but otherwise keeps the column lookup, conversions and
            // close-on-both-paths cleanup of kind 0.
            case 1:
                w_2 appDatabase2 = (w_2) dao.db;
                D_2 roomQuery2 = statement;
                Cursor cursorQueryWithWindowCopy2 = O3.a_2.K(
                        appDatabase2,
                        roomQuery2,
                        false
                );
                try {
                    int columnIndexOrThrow9 = Ee.b_2.I(
                            cursorQueryWithWindowCopy2,
                            "isbn"
                    );
                    int columnIndexOrThrow10 = Ee.b_2.I(
                            cursorQueryWithWindowCopy2,
                            "file_name"
                    );
                    int columnIndexOrThrow11 = Ee.b_2.I(
                            cursorQueryWithWindowCopy2,
                            "type"
                    );
                    int columnIndexOrThrow12 = Ee.b_2.I(
                            cursorQueryWithWindowCopy2,
                            "bypass_queue"
                    );
                    int columnIndexOrThrow13 = Ee.b_2.I(
                            cursorQueryWithWindowCopy2,
                            "queued_timestamp"
                    );
                    int columnIndexOrThrow14 = Ee.b_2.I(
                            cursorQueryWithWindowCopy2,
                            "progress"
                    );
                    int columnIndexOrThrow15 = Ee.b_2.I(
                            cursorQueryWithWindowCopy2,
                            "file_size"
                    );
                    int columnIndexOrThrow16 = Ee.b_2.I(
                            cursorQueryWithWindowCopy2,
                            "error"
                    );
                    // Stays null unless the cursor has a first row, which makes null the answer
                    // for a query that matches nothing.
                    DownloadFileEntity downloadFileEntity = null;
                    // moveToFirst returns false on zero rows. With several rows only the first is
                    // converted and the rest are never visited, so the statement's own ordering
                    // decides which row is returned.
                    if (cursorQueryWithWindowCopy2.moveToFirst()) {
                        String string4 = cursorQueryWithWindowCopy2.getString(columnIndexOrThrow9);
                        String string5 = cursorQueryWithWindowCopy2.getString(columnIndexOrThrow10);
                        String string6 = cursorQueryWithWindowCopy2.isNull(columnIndexOrThrow11)
                                ? null
                                : cursorQueryWithWindowCopy2.getString(
                                        columnIndexOrThrow11
                                );
                        ((FileTypeConverter) dao.converter).getClass();
                        FileType fileTypeFileType2 = FileTypeConverter.toFileType(string6);
                        if (fileTypeFileType2 == null) {
                            throw new IllegalStateException(
                                    "Expected NON-NULL 'com.jalvolin"
                                            + ".domainmodels.download.FileType', but it was"
                                            + " NULL."
                            );
                        }
                        ((DownloadErrorMapper) dao.errorMapper).getClass();
                        // Built from direct getter calls instead of locals, but in the same
                        // argument order as the list branches; the bypass flag again treats any
                        // non-zero integer as true.
                        downloadFileEntity = new DownloadFileEntity(
                                string4,
                                string5,
                                fileTypeFileType2,
                                cursorQueryWithWindowCopy2.getInt(
                                        columnIndexOrThrow12
                                ) != 0,
                                cursorQueryWithWindowCopy2.getLong(columnIndexOrThrow13),
                                cursorQueryWithWindowCopy2.getLong(columnIndexOrThrow14),
                                cursorQueryWithWindowCopy2.getLong(columnIndexOrThrow15),
                                DownloadErrorMapper.fromStoredName(
                                        cursorQueryWithWindowCopy2.isNull(columnIndexOrThrow16)
                                                ? null
                                                : cursorQueryWithWindowCopy2.getString(
                                                        columnIndexOrThrow16
                                                )
                                )
                        );
                    }
                    // Closes before returning either the entity or null; the catch below covers
                    // the throwing path, including a row whose type converts to null.
                    cursorQueryWithWindowCopy2.close();
                    return downloadFileEntity;
                } catch (Throwable throwable2) {
                    cursorQueryWithWindowCopy2.close();
                    throw throwable2;
                }
            // Kind 2 matches kind 1 line for line; which row it returns depends only on the
            // statement the constructor received.
            case 2:
                w_2 appDatabase3 = (w_2) dao.db;
                D_2 roomQuery3 = statement;
                Cursor cursorQueryWithWindowCopy3 = O3.a_2.K(
                        appDatabase3,
                        roomQuery3,
                        false
                );
                try {
                    int columnIndexOrThrow17 = Ee.b_2.I(
                            cursorQueryWithWindowCopy3,
                            "isbn"
                    );
                    int columnIndexOrThrow18 = Ee.b_2.I(
                            cursorQueryWithWindowCopy3,
                            "file_name"
                    );
                    int columnIndexOrThrow19 = Ee.b_2.I(
                            cursorQueryWithWindowCopy3,
                            "type"
                    );
                    int columnIndexOrThrow20 = Ee.b_2.I(
                            cursorQueryWithWindowCopy3,
                            "bypass_queue"
                    );
                    int columnIndexOrThrow21 = Ee.b_2.I(
                            cursorQueryWithWindowCopy3,
                            "queued_timestamp"
                    );
                    int columnIndexOrThrow22 = Ee.b_2.I(
                            cursorQueryWithWindowCopy3,
                            "progress"
                    );
                    int columnIndexOrThrow23 = Ee.b_2.I(
                            cursorQueryWithWindowCopy3,
                            "file_size"
                    );
                    int columnIndexOrThrow24 = Ee.b_2.I(
                            cursorQueryWithWindowCopy3,
                            "error"
                    );
                    DownloadFileEntity downloadFileEntity2 = null;
                    // An empty result skips this block and the method returns null. A type that
                    // converts to null throws before downloadFileEntity2 is assigned, so no
                    // half-built entity escapes.
                    if (cursorQueryWithWindowCopy3.moveToFirst()) {
                        String string7 = cursorQueryWithWindowCopy3.getString(
                                columnIndexOrThrow17
                        );
                        String string8 = cursorQueryWithWindowCopy3.getString(
                                columnIndexOrThrow18
                        );
                        String string9 = cursorQueryWithWindowCopy3.isNull(columnIndexOrThrow19)
                                ? null
                                : cursorQueryWithWindowCopy3.getString(
                                        columnIndexOrThrow19
                                );
                        ((FileTypeConverter) dao.converter).getClass();
                        FileType fileTypeFileType3 = FileTypeConverter.toFileType(string9);
                        if (fileTypeFileType3 == null) {
                            throw new IllegalStateException(
                                    "Expected NON-NULL 'com.jalvolin"
                                            + ".domainmodels.download.FileType', but it was"
                                            + " NULL."
                            );
                        }
                        ((DownloadErrorMapper) dao.errorMapper).getClass();
                        downloadFileEntity2 = new DownloadFileEntity(
                                string7,
                                string8,
                                fileTypeFileType3,
                                cursorQueryWithWindowCopy3.getInt(
                                        columnIndexOrThrow20
                                ) != 0,
                                cursorQueryWithWindowCopy3.getLong(columnIndexOrThrow21),
                                cursorQueryWithWindowCopy3.getLong(columnIndexOrThrow22),
                                cursorQueryWithWindowCopy3.getLong(columnIndexOrThrow23),
                                DownloadErrorMapper.fromStoredName(
                                        cursorQueryWithWindowCopy3.isNull(columnIndexOrThrow24)
                                                ? null
                                                : cursorQueryWithWindowCopy3.getString(
                                                        columnIndexOrThrow24
                                                )
                                )
                        );
                    }
                    // Closing here and in the catch gives the cursor the same guarantee a finally
                    // block would, but unlike kinds 4 to 6 neither path calls e() on statement.
                    cursorQueryWithWindowCopy3.close();
                    return downloadFileEntity2;
                } catch (Throwable throwable3) {
                    cursorQueryWithWindowCopy3.close();
                    throw throwable3;
                }
            // Kind 3 repeats kind 0: every row becomes one entity in cursor order, and the cursor
            // is closed on both the success and the catch path.
            case 3:
                w_2 appDatabase4 = (w_2) dao.db;
                D_2 roomQuery4 = statement;
                Cursor cursorQueryWithWindowCopy4 = O3.a_2.K(
                        appDatabase4,
                        roomQuery4,
                        false
                );
                try {
                    int columnIndexOrThrow25 = Ee.b_2.I(
                            cursorQueryWithWindowCopy4,
                            "isbn"
                    );
                    int columnIndexOrThrow26 = Ee.b_2.I(
                            cursorQueryWithWindowCopy4,
                            "file_name"
                    );
                    int columnIndexOrThrow27 = Ee.b_2.I(
                            cursorQueryWithWindowCopy4,
                            "type"
                    );
                    int columnIndexOrThrow28 = Ee.b_2.I(
                            cursorQueryWithWindowCopy4,
                            "bypass_queue"
                    );
                    int columnIndexOrThrow29 = Ee.b_2.I(
                            cursorQueryWithWindowCopy4,
                            "queued_timestamp"
                    );
                    int columnIndexOrThrow30 = Ee.b_2.I(
                            cursorQueryWithWindowCopy4,
                            "progress"
                    );
                    int columnIndexOrThrow31 = Ee.b_2.I(
                            cursorQueryWithWindowCopy4,
                            "file_size"
                    );
                    int columnIndexOrThrow32 = Ee.b_2.I(
                            cursorQueryWithWindowCopy4,
                            "error"
                    );
                    // getCount() sizes the list up front. A cursor reporting 250 rows gives a list
                    // created with capacity 250 and filled with 250 entities, unless some row
                    // throws first.
                    ArrayList arrayList2 = new ArrayList(cursorQueryWithWindowCopy4.getCount());
                    while (cursorQueryWithWindowCopy4.moveToNext()) {
                        String string10 = cursorQueryWithWindowCopy4.getString(columnIndexOrThrow25);
                        String string11 = cursorQueryWithWindowCopy4.getString(columnIndexOrThrow26);
                        String string12 = cursorQueryWithWindowCopy4.isNull(columnIndexOrThrow27)
                                ? null
                                : cursorQueryWithWindowCopy4.getString(
                                        columnIndexOrThrow27
                                );
                        ((FileTypeConverter) dao.converter).getClass();
                        FileType fileTypeFileType4 = FileTypeConverter.toFileType(string12);
                        // One row with an unconvertible type aborts the whole read, not only that
                        // row; no row is skipped.
                        if (fileTypeFileType4 == null) {
                            throw new IllegalStateException(
                                    "Expected NON-NULL 'com.jalvolin"
                                            + ".domainmodels.download.FileType', but it was"
                                            + " NULL."
                            );
                        }
                        boolean bypassQueue2 = cursorQueryWithWindowCopy4.getInt(
                                columnIndexOrThrow28
                        ) != 0;
                        long queuedTimestamp2 = cursorQueryWithWindowCopy4.getLong(columnIndexOrThrow29);
                        long progress2 = cursorQueryWithWindowCopy4.getLong(columnIndexOrThrow30);
                        long fileSize2 = cursorQueryWithWindowCopy4.getLong(columnIndexOrThrow31);
                        ((DownloadErrorMapper) dao.errorMapper).getClass();
                        arrayList2.add(new DownloadFileEntity(
                                string10,
                                string11,
                                fileTypeFileType4,
                                bypassQueue2,
                                queuedTimestamp2,
                                progress2,
                                fileSize2,
                                DownloadErrorMapper.fromStoredName(
                                        cursorQueryWithWindowCopy4.isNull(columnIndexOrThrow32)
                                                ? null
                                                : cursorQueryWithWindowCopy4.getString(
                                                        columnIndexOrThrow32
                                                )
                                )
                        ));
                    }
                    cursorQueryWithWindowCopy4.close();
                    return arrayList2;
                } catch (Throwable throwable4) {
                    cursorQueryWithWindowCopy4.close();
                    throw throwable4;
                }
            // Kind 4 returns at most one entity like kinds 1 and 2, but releases through a finally
            // block. The cursor is closed and e() is called on statement whether the branch
            // returns an entity, returns null or throws.
            case 4:
                w_2 appDatabase5 = (w_2) dao.db;
                D_2 roomQuery5 = statement;
                Cursor cursorQueryWithWindowCopy5 = O3.a_2.K(
                        appDatabase5,
                        roomQuery5,
                        false
                );
                try {
                    int columnIndexOrThrow33 = Ee.b_2.I(
                            cursorQueryWithWindowCopy5,
                            "isbn"
                    );
                    int columnIndexOrThrow34 = Ee.b_2.I(
                            cursorQueryWithWindowCopy5,
                            "file_name"
                    );
                    int columnIndexOrThrow35 = Ee.b_2.I(
                            cursorQueryWithWindowCopy5,
                            "type"
                    );
                    int columnIndexOrThrow36 = Ee.b_2.I(
                            cursorQueryWithWindowCopy5,
                            "bypass_queue"
                    );
                    int columnIndexOrThrow37 = Ee.b_2.I(
                            cursorQueryWithWindowCopy5,
                            "queued_timestamp"
                    );
                    int columnIndexOrThrow38 = Ee.b_2.I(
                            cursorQueryWithWindowCopy5,
                            "progress"
                    );
                    int columnIndexOrThrow39 = Ee.b_2.I(
                            cursorQueryWithWindowCopy5,
                            "file_size"
                    );
                    int columnIndexOrThrow40 = Ee.b_2.I(
                            cursorQueryWithWindowCopy5,
                            "error"
                    );
                    DownloadFileEntity downloadFileEntity3 = null;
                    // Zero rows leave downloadFileEntity3 null, and that null is returned after
                    // the finally block has run.
                    if (cursorQueryWithWindowCopy5.moveToFirst()) {
                        String string13 = cursorQueryWithWindowCopy5.getString(
                                columnIndexOrThrow33
                        );
                        String string14 = cursorQueryWithWindowCopy5.getString(
                                columnIndexOrThrow34
                        );
                        String string15 = cursorQueryWithWindowCopy5.isNull(columnIndexOrThrow35)
                                ? null
                                : cursorQueryWithWindowCopy5.getString(
                                        columnIndexOrThrow35
                                );
                        ((FileTypeConverter) dao.converter).getClass();
                        FileType fileTypeFileType5 = FileTypeConverter.toFileType(string15);
                        if (fileTypeFileType5 == null) {
                            throw new IllegalStateException(
                                    "Expected NON-NULL 'com.jalvolin"
                                            + ".domainmodels.download.FileType', but it was"
                                            + " NULL."
                            );
                        }
                        ((DownloadErrorMapper) dao.errorMapper).getClass();
                        downloadFileEntity3 = new DownloadFileEntity(
                                string13,
                                string14,
                                fileTypeFileType5,
                                cursorQueryWithWindowCopy5.getInt(
                                        columnIndexOrThrow36
                                ) != 0,
                                cursorQueryWithWindowCopy5.getLong(columnIndexOrThrow37),
                                cursorQueryWithWindowCopy5.getLong(columnIndexOrThrow38),
                                cursorQueryWithWindowCopy5.getLong(columnIndexOrThrow39),
                                DownloadErrorMapper.fromStoredName(
                                        cursorQueryWithWindowCopy5.isNull(columnIndexOrThrow40)
                                                ? null
                                                : cursorQueryWithWindowCopy5.getString(
                                                        columnIndexOrThrow40
                                                )
                                )
                        );
                    }
                    // The return value is fixed here; the finally block then runs close() and e()
                    // before the caller receives it.
                    return downloadFileEntity3;
                } finally {
                    cursorQueryWithWindowCopy5.close();
                    // Runs after the cursor is closed on every exit from the try, normal or
                    // exceptional, which is why finalize leaves statement alone for this kind.
                    roomQuery5.e();
                }
            // Kind 5 collects every row like kind 0 but uses finally cleanup, so the cursor is
            // closed and e() is called on statement on both the return and the throw path.
            case 5:
                w_2 appDatabase6 = (w_2) dao.db;
                D_2 roomQuery6 = statement;
                Cursor cursorQueryWithWindowCopy6 = O3.a_2.K(
                        appDatabase6,
                        roomQuery6,
                        false
                );
                try {
                    int columnIndexOrThrow41 = Ee.b_2.I(
                            cursorQueryWithWindowCopy6,
                            "isbn"
                    );
                    int columnIndexOrThrow42 = Ee.b_2.I(
                            cursorQueryWithWindowCopy6,
                            "file_name"
                    );
                    int columnIndexOrThrow43 = Ee.b_2.I(
                            cursorQueryWithWindowCopy6,
                            "type"
                    );
                    int columnIndexOrThrow44 = Ee.b_2.I(
                            cursorQueryWithWindowCopy6,
                            "bypass_queue"
                    );
                    int columnIndexOrThrow45 = Ee.b_2.I(
                            cursorQueryWithWindowCopy6,
                            "queued_timestamp"
                    );
                    int columnIndexOrThrow46 = Ee.b_2.I(
                            cursorQueryWithWindowCopy6,
                            "progress"
                    );
                    int columnIndexOrThrow47 = Ee.b_2.I(
                            cursorQueryWithWindowCopy6,
                            "file_size"
                    );
                    int columnIndexOrThrow48 = Ee.b_2.I(
                            cursorQueryWithWindowCopy6,
                            "error"
                    );
                    // With zero rows an empty list is returned, and the finally block still calls
                    // close() and e().
                    ArrayList arrayList3 = new ArrayList(cursorQueryWithWindowCopy6.getCount());
                    while (cursorQueryWithWindowCopy6.moveToNext()) {
                        String string16 = cursorQueryWithWindowCopy6.getString(columnIndexOrThrow41);
                        String string17 = cursorQueryWithWindowCopy6.getString(columnIndexOrThrow42);
                        String string18 = cursorQueryWithWindowCopy6.isNull(columnIndexOrThrow43)
                                ? null
                                : cursorQueryWithWindowCopy6.getString(
                                        columnIndexOrThrow43
                                );
                        ((FileTypeConverter) dao.converter).getClass();
                        FileType fileTypeFileType6 = FileTypeConverter.toFileType(string18);
                        // Throwing here unwinds through finally, so the cursor is closed and e()
                        // is called before the IllegalStateException reaches the caller.
                        if (fileTypeFileType6 == null) {
                            throw new IllegalStateException(
                                    "Expected NON-NULL 'com.jalvolin"
                                            + ".domainmodels.download.FileType', but it was"
                                            + " NULL."
                            );
                        }
                        boolean bypassQueue3 = cursorQueryWithWindowCopy6.getInt(
                                columnIndexOrThrow44
                        ) != 0;
                        long queuedTimestamp3 = cursorQueryWithWindowCopy6.getLong(columnIndexOrThrow45);
                        long progress3 = cursorQueryWithWindowCopy6.getLong(columnIndexOrThrow46);
                        long fileSize3 = cursorQueryWithWindowCopy6.getLong(columnIndexOrThrow47);
                        ((DownloadErrorMapper) dao.errorMapper).getClass();
                        arrayList3.add(new DownloadFileEntity(
                                string16,
                                string17,
                                fileTypeFileType6,
                                bypassQueue3,
                                queuedTimestamp3,
                                progress3,
                                fileSize3,
                                DownloadErrorMapper.fromStoredName(
                                        cursorQueryWithWindowCopy6.isNull(columnIndexOrThrow48)
                                                ? null
                                                : cursorQueryWithWindowCopy6.getString(
                                                        columnIndexOrThrow48
                                                )
                                )
                        ));
                    }
                    // The list is complete at this point; finally closes the cursor and calls e()
                    // before the list is returned.
                    return arrayList3;
                } finally {
                    cursorQueryWithWindowCopy6.close();
                    roomQuery6.e();
                }
            // Kind 6 has the same body and finally cleanup as kind 5; only the statement supplied
            // at construction tells them apart.
            case 6:
                w_2 appDatabase7 = (w_2) dao.db;
                D_2 roomQuery7 = statement;
                Cursor cursorQueryWithWindowCopy7 = O3.a_2.K(
                        appDatabase7,
                        roomQuery7,
                        false
                );
                try {
                    int columnIndexOrThrow49 = Ee.b_2.I(
                            cursorQueryWithWindowCopy7,
                            "isbn"
                    );
                    int columnIndexOrThrow50 = Ee.b_2.I(
                            cursorQueryWithWindowCopy7,
                            "file_name"
                    );
                    int columnIndexOrThrow51 = Ee.b_2.I(
                            cursorQueryWithWindowCopy7,
                            "type"
                    );
                    int columnIndexOrThrow52 = Ee.b_2.I(
                            cursorQueryWithWindowCopy7,
                            "bypass_queue"
                    );
                    int columnIndexOrThrow53 = Ee.b_2.I(
                            cursorQueryWithWindowCopy7,
                            "queued_timestamp"
                    );
                    int columnIndexOrThrow54 = Ee.b_2.I(
                            cursorQueryWithWindowCopy7,
                            "progress"
                    );
                    int columnIndexOrThrow55 = Ee.b_2.I(
                            cursorQueryWithWindowCopy7,
                            "file_size"
                    );
                    int columnIndexOrThrow56 = Ee.b_2.I(
                            cursorQueryWithWindowCopy7,
                            "error"
                    );
                    // Capacity again comes from getCount(), so a cursor with no rows yields an
                    // empty list rather than null.
                    ArrayList arrayList4 = new ArrayList(cursorQueryWithWindowCopy7.getCount());
                    while (cursorQueryWithWindowCopy7.moveToNext()) {
                        String string19 = cursorQueryWithWindowCopy7.getString(columnIndexOrThrow49);
                        String string20 = cursorQueryWithWindowCopy7.getString(columnIndexOrThrow50);
                        String string21 = cursorQueryWithWindowCopy7.isNull(columnIndexOrThrow51)
                                ? null
                                : cursorQueryWithWindowCopy7.getString(
                                        columnIndexOrThrow51
                                );
                        ((FileTypeConverter) dao.converter).getClass();
                        FileType fileTypeFileType7 = FileTypeConverter.toFileType(string21);
                        if (fileTypeFileType7 == null) {
                            throw new IllegalStateException(
                                    "Expected NON-NULL 'com.jalvolin"
                                            + ".domainmodels.download.FileType', but it was"
                                            + " NULL."
                            );
                        }
                        // bypass_queue is read as an int and compared with zero, so a stored 5 and
                        // a stored 1 both give true.
                        boolean bypassQueue4 = cursorQueryWithWindowCopy7.getInt(
                                columnIndexOrThrow52
                        ) != 0;
                        long queuedTimestamp4 = cursorQueryWithWindowCopy7.getLong(columnIndexOrThrow53);
                        long progress4 = cursorQueryWithWindowCopy7.getLong(columnIndexOrThrow54);
                        long fileSize4 = cursorQueryWithWindowCopy7.getLong(columnIndexOrThrow55);
                        ((DownloadErrorMapper) dao.errorMapper).getClass();
                        arrayList4.add(new DownloadFileEntity(
                                string19,
                                string20,
                                fileTypeFileType7,
                                bypassQueue4,
                                queuedTimestamp4,
                                progress4,
                                fileSize4,
                                DownloadErrorMapper.fromStoredName(
                                        cursorQueryWithWindowCopy7.isNull(columnIndexOrThrow56)
                                                ? null
                                                : cursorQueryWithWindowCopy7.getString(
                                                           columnIndexOrThrow56
                                                )
                                )
                        ));
                    }
                    return arrayList4;
                } finally {
                    cursorQueryWithWindowCopy7.close();
                    // Comes after close() so the cursor is released first; both still run when a
                    // row throws.
                    roomQuery7.e();
                }
            // Kind 7 builds a list with the close-in-try-and-catch pattern of kinds 0 and 3, so
            // this branch never calls e() on statement.
            case 7:
                w_2 appDatabase9 = (w_2) dao.db;
                D_2 roomQuery9 = statement;
                Cursor cursorQueryWithWindowCopy9 = O3.a_2.K(
                        appDatabase9,
                        roomQuery9,
                        false
                );
                try {
                    int columnIndexOrThrow65 = Ee.b_2.I(
                            cursorQueryWithWindowCopy9,
                            "isbn"
                    );
                    int columnIndexOrThrow66 = Ee.b_2.I(
                            cursorQueryWithWindowCopy9,
                            "file_name"
                    );
                    int columnIndexOrThrow67 = Ee.b_2.I(
                            cursorQueryWithWindowCopy9,
                            "type"
                    );
                    int columnIndexOrThrow68 = Ee.b_2.I(
                            cursorQueryWithWindowCopy9,
                            "bypass_queue"
                    );
                    int columnIndexOrThrow69 = Ee.b_2.I(
                            cursorQueryWithWindowCopy9,
                            "queued_timestamp"
                    );
                    int columnIndexOrThrow70 = Ee.b_2.I(
                            cursorQueryWithWindowCopy9,
                            "progress"
                    );
                    int columnIndexOrThrow71 = Ee.b_2.I(
                            cursorQueryWithWindowCopy9,
                            "file_size"
                    );
                    int columnIndexOrThrow72 = Ee.b_2.I(
                            cursorQueryWithWindowCopy9,
                            "error"
                    );
                    // Capacity is taken from getCount(); rows are appended in the order moveToNext
                    // visits them.
                    ArrayList arrayList6 = new ArrayList(cursorQueryWithWindowCopy9.getCount());
                    while (cursorQueryWithWindowCopy9.moveToNext()) {
                        String string25 = cursorQueryWithWindowCopy9.getString(columnIndexOrThrow65);
                        String string26 = cursorQueryWithWindowCopy9.getString(columnIndexOrThrow66);
                        String string27 = cursorQueryWithWindowCopy9.isNull(columnIndexOrThrow67)
                                ? null
                                : cursorQueryWithWindowCopy9.getString(
                                        columnIndexOrThrow67
                                );
                        ((FileTypeConverter) dao.converter).getClass();
                        FileType fileTypeFileType9 = FileTypeConverter.toFileType(string27);
                        // A type that converts to null in any row ends the call here; the catch
                        // below closes the cursor and rethrows.
                        if (fileTypeFileType9 == null) {
                            throw new IllegalStateException(
                                    "Expected NON-NULL 'com.jalvolin"
                                            + ".domainmodels.download.FileType', but it was"
                                            + " NULL."
                            );
                        }
                        boolean bypassQueue5 = cursorQueryWithWindowCopy9.getInt(
                                columnIndexOrThrow68
                        ) != 0;
                        long queuedTimestamp5 = cursorQueryWithWindowCopy9.getLong(columnIndexOrThrow69);
                        long progress5 = cursorQueryWithWindowCopy9.getLong(columnIndexOrThrow70);
                        long fileSize5 = cursorQueryWithWindowCopy9.getLong(columnIndexOrThrow71);
                        ((DownloadErrorMapper) dao.errorMapper).getClass();
                        arrayList6.add(new DownloadFileEntity(
                                string25,
                                string26,
                                fileTypeFileType9,
                                bypassQueue5,
                                queuedTimestamp5,
                                progress5,
                                fileSize5,
                                DownloadErrorMapper.fromStoredName(
                                        cursorQueryWithWindowCopy9.isNull(columnIndexOrThrow72)
                                                ? null
                                                : cursorQueryWithWindowCopy9.getString(
                                                        columnIndexOrThrow72
                                                )
                                )
                        ));
                    }
                    // Closing on this path and in the catch covers both exits; the returned list
                    // outlives the cursor because each entity holds copied values.
                    cursorQueryWithWindowCopy9.close();
                    return arrayList6;
                } catch (Throwable throwable5) {
                    cursorQueryWithWindowCopy9.close();
                    throw throwable5;
                }
            // Every kind not listed, such as 8 or -1, runs this list branch, which pairs close()
            // with e() in finally like kinds 5 and 6.
            default:
                w_2 appDatabase8 = (w_2) dao.db;
                D_2 roomQuery8 = statement;
                Cursor cursorQueryWithWindowCopy8 = O3.a_2.K(
                        appDatabase8,
                        roomQuery8,
                        false
                );
                try {
                    int columnIndexOrThrow57 = Ee.b_2.I(
                            cursorQueryWithWindowCopy8,
                            "isbn"
                    );
                    int columnIndexOrThrow58 = Ee.b_2.I(
                            cursorQueryWithWindowCopy8,
                            "file_name"
                    );
                    int columnIndexOrThrow59 = Ee.b_2.I(
                            cursorQueryWithWindowCopy8,
                            "type"
                    );
                    int columnIndexOrThrow60 = Ee.b_2.I(
                            cursorQueryWithWindowCopy8,
                            "bypass_queue"
                    );
                    int columnIndexOrThrow61 = Ee.b_2.I(
                            cursorQueryWithWindowCopy8,
                            "queued_timestamp"
                    );
                    int columnIndexOrThrow62 = Ee.b_2.I(
                            cursorQueryWithWindowCopy8,
                            "progress"
                    );
                    int columnIndexOrThrow63 = Ee.b_2.I(
                            cursorQueryWithWindowCopy8,
                            "file_size"
                    );
                    int columnIndexOrThrow64 = Ee.b_2.I(
                            cursorQueryWithWindowCopy8,
                            "error"
                    );
                    // An empty cursor gives an empty list here, and the finally block below still
                    // runs both cleanup calls.
                    ArrayList arrayList5 = new ArrayList(cursorQueryWithWindowCopy8.getCount());
                    while (cursorQueryWithWindowCopy8.moveToNext()) {
                        String string22 = cursorQueryWithWindowCopy8.getString(columnIndexOrThrow57);
                        String string23 = cursorQueryWithWindowCopy8.getString(columnIndexOrThrow58);
                        String string24 = cursorQueryWithWindowCopy8.isNull(columnIndexOrThrow59)
                                ? null
                                : cursorQueryWithWindowCopy8.getString(
                                        columnIndexOrThrow59
                                );
                        ((FileTypeConverter) dao.converter).getClass();
                        FileType fileTypeFileType8 = FileTypeConverter.toFileType(string24);
                        if (fileTypeFileType8 == null) {
                            throw new IllegalStateException(
                                    "Expected NON-NULL 'com.jalvolin"
                                            + ".domainmodels.download.FileType', but it was"
                                            + " NULL."
                            );
                        }
                        boolean bypassQueue6 = cursorQueryWithWindowCopy8.getInt(
                                columnIndexOrThrow60
                        ) != 0;
                        long queuedTimestamp6 = cursorQueryWithWindowCopy8.getLong(columnIndexOrThrow61);
                        long progress6 = cursorQueryWithWindowCopy8.getLong(columnIndexOrThrow62);
                        long fileSize6 = cursorQueryWithWindowCopy8.getLong(columnIndexOrThrow63);
                        ((DownloadErrorMapper) dao.errorMapper).getClass();
                        // Each row appends exactly one entity, so the list's order and size match
                        // the rows the cursor visited.
                        arrayList5.add(new DownloadFileEntity(
                                string22,
                                string23,
                                fileTypeFileType8,
                                bypassQueue6,
                                queuedTimestamp6,
                                progress6,
                                fileSize6,
                                DownloadErrorMapper.fromStoredName(
                                        cursorQueryWithWindowCopy8.isNull(columnIndexOrThrow64)
                                                ? null
                                                : cursorQueryWithWindowCopy8.getString(
                                                           columnIndexOrThrow64
                                                )
                                )
                        ));
                    }
                    // Once this value is taken, finally closes the cursor and then calls e(), in
                    // the same order as kinds 4 to 6.
                    return arrayList5;
                } finally {
                    cursorQueryWithWindowCopy8.close();
                    roomQuery8.e();
                }
        }
    }
}
