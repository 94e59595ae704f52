package com.jalvolin.android.api.db.mybooks;

import com.jalvolin.android.api.model.BookConsumingFormat;
import com.jalvolin.android.api.model.Reading;
import com.google.common.base.Optional;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

public class MyBookmarksHelper extends DbHelper<Reading> {
		
	/**
	 * Set default ordering for the MyBooks list
	 * <code>true</code> gives ascending order.
	 * <code>false</code> gives descending order.
	 */
	public static final boolean ORDER_BY_DESCENDING = false;
	
	/**
	 * Newest latestUpdate first. Readings without a latestUpdate sort last.
	 */
	public static final Comparator<Reading> descendingComparator = new Comparator<Reading>()
	{
		@Override
		public int compare(Reading lhs, Reading rhs) {
			DateTime lhsDate = lhs.getLatestUpdate();
			DateTime rhsDate = rhs.getLatestUpdate();
			if(lhsDate == null) return rhsDate == null ? 0 : 1;
			if(rhsDate == null) return -1;
			return rhsDate.compareTo(lhsDate);
		}
	};
	
	public MyBookmarksHelper(OrmLiteSqliteOpenHelper ormLiteHelper) {
		super(ormLiteHelper, Reading.class);
	}
	@Override
	public Dao<Reading, Integer> getDao() throws SQLException {
		return super.getDao();
	}
	public Optional<Reading> getLatestUpdatedBookmark() throws SQLException
	{
		// ORMLite's flag means ascending, so false sorts newest first and the first row is the
		// latest bookmark.
		return Optional.fromNullable(getDao().queryBuilder().orderBy("latestUpdate", ORDER_BY_DESCENDING).queryForFirst());
	}
	
	@Override
	public void createOrUpdate(final List<Reading> items) throws Exception {
		// An empty list skips both the sort and the batch.
		if(items.isEmpty()) return;
		// Sorts the caller's list in place. Each item goes through the per-book newest-wins check
		// below.
		Collections.sort(items, descendingComparator);
		for(Reading item : items){
			createOrUpdate(item);
		}
	}

	@Override
	public void createOrUpdate(Reading item) throws SQLException {
		// A null reading is ignored.
		if(item == null) return;
		// Check if a reading for the book already exists in the base.
		Reading dbItem = getDao().queryBuilder().where().eq("bookId", item.getBookId()).queryForFirst();
		// The stored reading wins unless the new date is strictly later. For example, equal dates
		// keep the stored row, and a null date never replaces a dated one.
		if(dbItem != null){
			DateTime newReadingDate = item.getLatestUpdate();
			DateTime dbItemDate = dbItem.getLatestUpdate();
			if(newReadingDate == null && dbItemDate == null){
				// Do nothing here, equal to previous item
				item = null;
			}
			else if(newReadingDate == null){
				// Null is always before something that is not null, keep the stored bookmark
				item = dbItem;
			}
			else if(dbItemDate == null){
				// Do nothing, new is after null
			}
			else if(!newReadingDate.isAfter(dbItemDate)){
				// Old date is equal to or after new, this bookmark is not newer
				item = dbItem;
			}
		}
		super.createOrUpdate(item);
	}
	public void deleteInactive() throws SQLException {
		DeleteBuilder<Reading, Integer> delete = getDao().deleteBuilder();
		delete.where().eq("active", false);
		delete.delete();
	}
	/**
	 * Folds the old per-source format strings into the merged formats. A second run matches
	 * nothing and changes nothing.
	 */
	public void migrateBookConsumingFormat() throws SQLException{
		UpdateBuilder<Reading, Integer> audioUpdate = getDao().updateBuilder();
		audioUpdate
			.updateColumnValue("latestFormat", BookConsumingFormat.AudioBook)
			.where().eq("latestFormat", "AudioBookDownload").or().eq("latestFormat", "AudioBookStreaming");
		audioUpdate.update();
		UpdateBuilder<Reading, Integer> ebookUpdate = getDao().updateBuilder();
		ebookUpdate
			.updateColumnValue("latestFormat", BookConsumingFormat.Ebook)
			.where().eq("latestFormat", "EbookDownload");
		ebookUpdate.update();
	}
}
