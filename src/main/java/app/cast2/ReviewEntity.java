/*
 * Value object for one book id: two instances are equal exactly when their bookId values match,
 * hashCode agrees with that, and toString builds its text from "ReviewEntity(bookId=", the id and
 * ")".
 */
package app.cast2;

import app.playback.bookflow.TrackingEvents;

public final class ReviewEntity {
	public final int bookId;
	
	public ReviewEntity(final int bookId) {
		super();
		this.bookId = bookId;
	}
	
	@Override
	public final boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		else {
			return !(o instanceof ReviewEntity) ? false : this.bookId == ((ReviewEntity) o).bookId;
		}
	}
	
	@Override
	public final int hashCode() {
		return Integer.hashCode(bookId);
	}
	
	@Override
	public final String toString() {
		return TrackingEvents.appendInt(new StringBuilder("ReviewEntity(bookId="), bookId, ")");
	}
}
