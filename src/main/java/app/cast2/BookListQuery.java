/*
 * Runs the query on the owner's remoteConfig database and maps every row to a BookmarkEntity,
 * returning the list. Columns are found by name, time and format strings go through
 * BookConvertersKt, and the position and progress columns stay nullable. Only the cursor is closed
 * in call(); e() on the query runs only in finalize, not after each call.
 */
package app.cast2;

import androidx.room.util.CursorUtil;
import com.jalvolin.domainmodels.Book;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

public final class BookListQuery implements Callable {
	public final DalroRelManager owner;
	public final D3.D_2 query;
	
	public BookListQuery(final DalroRelManager owner, final D3.D_2 query) {
		super();
		this.owner = owner;
		this.query = query;
	}
	
	@Override
	public final Object call() {
		final Cursor queryWithWindowCopy = O3.a_2.K((D3.w_2) owner.remoteConfig, query, false);
		try {
			final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "book_id");
			final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "latest_update");
			final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "latest_format");
			final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "ebook_position");
			final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "audiobook_position");
			final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "progress");
			// Presized from getCount(); moveToNext() from before the first row visits each row
			// once, and an empty result returns an empty list.
			final ArrayList list = new ArrayList(queryWithWindowCopy.getCount());
			while (queryWithWindowCopy.moveToNext()) {
				final int int1 = queryWithWindowCopy.getInt(columnIndexOrThrow);
				final DateTime dateTime = BookConvertersKt.parseDateTime(queryWithWindowCopy.getString(columnIndexOrThrow2));
				final Book.Edition.Format bookFormat = BookConvertersKt.toBookFormat(queryWithWindowCopy.getString(columnIndexOrThrow3));
				// NULL positions and progress are detected with isNull and stored as null, since
				// the primitive getters cannot express NULL.
				final String string = queryWithWindowCopy.isNull(columnIndexOrThrow4) ? null : queryWithWindowCopy.getString(columnIndexOrThrow4);
				final Integer value = queryWithWindowCopy.isNull(columnIndexOrThrow5) ? null : queryWithWindowCopy.getInt(columnIndexOrThrow5);
				Double value2;
				if (queryWithWindowCopy.isNull(columnIndexOrThrow6)) {
					value2 = null;
				}
				else {
					value2 = queryWithWindowCopy.getDouble(columnIndexOrThrow6);
				}
				list.add(new BookmarkEntity(int1, dateTime, bookFormat, string, value, value2));
			}
			return list;
		}
		finally {
			queryWithWindowCopy.close();
		}
	}
	
	/**
	 * Runs when the instance is garbage collected, not when call() returns, so the query's e() is
	 * deferred until then.
	 */
	@Override
	public final void finalize() {
		query.e();
	}
}
