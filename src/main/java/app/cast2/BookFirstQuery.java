/*
 * Runs the query on the owner's remoteConfig database and maps the first row, if any, to a
 * BookmarkEntity, returning null when there is none. The six columns are found by name, the update
 * time and format strings pass through BookConvertersKt, and the position and progress values stay
 * nullable. Closing the cursor and calling e() on the query both sit in the finally block, so they
 * happen whether mapping succeeds or throws.
 */
package app.cast2;

import androidx.room.util.CursorUtil;
import com.jalvolin.domainmodels.Book;

import android.database.Cursor;

import java.util.concurrent.Callable;

import org.joda.time.DateTime;

public final class BookFirstQuery implements Callable {
	public final DalroRelManager owner;
	public final D3.D_2 query;
	
	public BookFirstQuery(final DalroRelManager owner, final D3.D_2 query) {
		super();
		this.owner = owner;
		this.query = query;
	}
	
	@Override
	public final Object call() {
		final Cursor queryWithWindowCopy = O3.a_2.K((D3.w_2) owner.remoteConfig, query, false);
		try {
			// Each lookup throws if its column is absent, so a query missing any of these six
			// fails before a row is read.
			final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "book_id");
			final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "latest_update");
			final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "latest_format");
			final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "ebook_position");
			final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "audiobook_position");
			final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "progress");
			final boolean moveToFirst = queryWithWindowCopy.moveToFirst();
			BookmarkEntity value = null;
			if (moveToFirst) {
				final int int1 = queryWithWindowCopy.getInt(columnIndexOrThrow);
				final DateTime dateTime = BookConvertersKt.parseDateTime(queryWithWindowCopy.getString(columnIndexOrThrow2));
				final Book.Edition.Format bookFormat = BookConvertersKt.toBookFormat(queryWithWindowCopy.getString(columnIndexOrThrow3));
				// The nullable columns are tested with isNull before reading, since getInt and
				// getDouble return primitives that cannot carry NULL; a NULL in any of the three
				// becomes a null argument to BookmarkEntity.
				final String string = queryWithWindowCopy.isNull(columnIndexOrThrow4) ? null : queryWithWindowCopy.getString(columnIndexOrThrow4);
				final Integer value2 = queryWithWindowCopy.isNull(columnIndexOrThrow5) ? null : queryWithWindowCopy.getInt(columnIndexOrThrow5);
				Double value3;
				if (queryWithWindowCopy.isNull(columnIndexOrThrow6)) {
					value3 = null;
				}
				else {
					value3 = queryWithWindowCopy.getDouble(columnIndexOrThrow6);
				}
				value = new BookmarkEntity(int1, dateTime, bookFormat, string, value2, value3);
			}
			return value;
		}
		finally {
			queryWithWindowCopy.close();
			query.e();
		}
	}
}
