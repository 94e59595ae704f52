/*
 * Runs the given query on the SavedBookDao's database through O3.a_2.K and maps the cursor by
 * kind. Kind 0 gives a Boolean from the first row's first column, kind 1 a list of SavedBookEntity
 * for every row, and any other kind the first row as a SavedBookEntity or null. Every branch
 * closes its cursor in a finally block, and only kind 0 also calls e() on the query there.
 */
package app.cast2;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BookCursorCallable implements Callable {
	public final int kind;
	public final SavedBookDao owner;
	public final D3.D_2 query;
	
	public BookCursorCallable(final SavedBookDao owner, final D3.D_2 query, final int kind) {
		this.kind = kind;
		this.owner = owner;
		this.query = query;
	}
	
	@Override
	public final Object call() {
		switch (kind) {
			
			case 0: {
				final Cursor queryWithWindowCopy = O3.a_2.K((D3.w_2) owner.database, query, false);
				try {
					// An empty result gives false; otherwise column 0 is read as an int, so a
					// stored 3 gives true and 0 gives false.
					return queryWithWindowCopy.moveToFirst() ? (queryWithWindowCopy.getInt(0) != 0) : false;
				}
				finally {
					queryWithWindowCopy.close();
					query.e();
				}
			}
			
			case 1: {
				final Cursor queryWithWindowCopy2 = O3.a_2.K((D3.w_2) owner.database, query, false);
				try {
					final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy2, "book_id");
					final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy2, "latest_update");
					// The list is presized from getCount(), and moveToNext() starting before the
					// first row visits each row once, so an empty result returns an empty list.
					final ArrayList list = new ArrayList(queryWithWindowCopy2.getCount());
					while (queryWithWindowCopy2.moveToNext()) {
						list.add(new SavedBookEntity(queryWithWindowCopy2.getInt(columnIndexOrThrow), BookConvertersKt.parseDateTime(queryWithWindowCopy2.getString(columnIndexOrThrow2))));
					}
					return list;
				}
				finally {
					queryWithWindowCopy2.close();
				}
			}
			
			default: {
				final Cursor queryWithWindowCopy3 = O3.a_2.K((D3.w_2) owner.database, query, false);
				try {
					final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy3, "book_id");
					final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy3, "latest_update");
					// Only the first row is mapped; extra rows are ignored and no row at all
					// yields null.
					final boolean moveToFirst = queryWithWindowCopy3.moveToFirst();
					SavedBookEntity entity = null;
					if (moveToFirst) {
						entity = new SavedBookEntity(queryWithWindowCopy3.getInt(columnIndexOrThrow3), BookConvertersKt.parseDateTime(queryWithWindowCopy3.getString(columnIndexOrThrow4)));
					}
					return entity;
				}
				finally {
					queryWithWindowCopy3.close();
				}
			}
		}
	}
	
	// Kinds 1 and 2 keep the query open after call(), so it is released here.
	@Override
	public final void finalize() throws Throwable {
		switch (kind) {
			case 1: {
				query.e();
				return;
			}
			
			case 2: {
				query.e();
				return;
			}
			
			default: {
				super.finalize();
				return;
			}
		}
	}
}
