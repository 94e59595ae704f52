/*
 * Value object for one book id: two instances are equal exactly when their bookId values match,
 * hashCode agrees with that, and toString builds its text from "ReadBookEntity(bookId=", the id
 * and ")".
 */
package app.cast2;

import app.playback.bookflow.TrackingEvents;

public final class ReadBookEntity {
	public final int bookId;
	
	public ReadBookEntity(final int bookId) {
		super();
		this.bookId = bookId;
	}
	
	@Override
	public final boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		else {
			return !(o instanceof ReadBookEntity) ? false : this.bookId == ((ReadBookEntity) o).bookId;
		}
	}
	
	@Override
	public final int hashCode() {
		return Integer.hashCode(bookId);
	}
	
	@Override
	public final String toString() {
		return TrackingEvents.appendInt(new StringBuilder("ReadBookEntity(bookId="), bookId, ")");
	}
}
