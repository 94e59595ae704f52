/*
 * Changes owned_editions_table for a list of ISBNs inside a transaction. Kind 0 deletes rows whose
 * isbn is in the list using a generated IN clause; any other kind hands the list to the DAO's
 * insert adapter. Each path runs between db.c() and db.k() and reaches db.p() only after its write
 * succeeds.
 */
package app.owned;

import D3.RoomDatabase;

import Dg.Unit;

import I3.SupportSQLiteStatement;

import app.cast2.DaoInsertAdapter;

import app.sql.SqlBuilder;

import app.ui.common2.UiHelpers;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class OwnedEditionDeleteTask implements Callable {

    public final int kind;
    public final List isbns;
    public final OwnedEditionsDao database;

    public OwnedEditionDeleteTask(OwnedEditionsDao ownedEditionsDao, List list, int i) {
        this.kind = i;
        this.database = ownedEditionsDao;
        this.isbns = list;
    }

    @Override
    public final Object call() {

        switch (this.kind) {
            case 0: {
                StringBuilder t = SqlBuilder.newBuilder("DELETE FROM owned_editions_table WHERE isbn IN (");
                // Placeholders are added for isbns.size() values, and the loop below binds them
                // from index 1 upward, one per ISBN, so the nth ISBN fills the nth placeholder.
                UiHelpers.appendPlaceholders(this.isbns.size(), t);
                t.append(")");
                String sql = t.toString();
                OwnedEditionsDao dao = this.database;
                SupportSQLiteStatement d = ((RoomDatabase) dao.appDatabase).compileStatement(sql);
                Iterator it = this.isbns.iterator();
                int idx = 1;
                while (it.hasNext()) {
                    d.bindString(idx, (String) it.next());
                    idx++;
                }
                RoomDatabase db = (RoomDatabase) dao.appDatabase;
                // The statement is compiled and bound before the transaction begins; only running
                // it happens inside.
                db.c();
                try {
                    // If d.b() throws, db.p() is skipped and the catch still calls db.k() before
                    // rethrowing.
                    d.b();
                    db.p();
                    db.k();
                    return Unit.a;
                } catch (Throwable th) {
                    db.k();
                    throw th;
                }
            }

            default: {
                OwnedEditionsDao dao = this.database;
                RoomDatabase db = (RoomDatabase) dao.appDatabase;
                db.c();
                try {
                    ((DaoInsertAdapter) dao.insertAdapter).insert(this.isbns);
                    db.p();
                    db.k();
                    return Unit.a;
                } catch (Throwable th) {
                    db.k();
                    throw th;
                }
            }
        }
    }
}
