/*
 * Adds reads and bulk writes to the BaseHelper DAO wrapper. Lookups by id return an Optional or a
 * boolean instead of null. List writes run in the DAO's batch mode, with one upsert per item.
 */
package com.jalvolin.android.api.db.mybooks;

import com.google.common.base.Optional;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class DbHelper<T> extends BaseHelper<T> {

	public DbHelper(OrmLiteSqliteOpenHelper ormLiteHelper, Class<T> clazz) {
		super(ormLiteHelper, clazz);
	}
	public Optional<T> get(int id) throws SQLException{
		return Optional.fromNullable(getDao().queryForId(id));
	}
	public List<T> getAll() throws SQLException{
		return getDao().queryForAll();
	}
	@Override
	public void createOrUpdate(final T item) throws SQLException {
		super.createOrUpdate(item);
	}
	public void createOrUpdate(final List<T> items) throws Exception{
		// Runs the loop inside the DAO's batch mode, and an exception from any item propagates to
		// the caller.
		getDao().callBatchTasks(new Callable<Void>(){
			@Override
			public Void call() throws Exception {
				int size = items.size();
				Dao<T, Integer> dbItem = getDao();
				for(int i = 0; i < size; i++)
				{
					dbItem.createOrUpdate(items.get(i));
				}
				return null;
			}
		});
	}
	public void update(T item) throws SQLException{
		getDao().update(item);
	}
	public void update(List<T> items) throws Exception{
		// Replaces the whole table by deleting every row first, so rows absent from items are gone
		// afterwards and an empty list leaves the table empty.
		this.clearTable();
		this.createOrUpdate(items);
	}
	public boolean isInTable(int id) throws SQLException{
		return getDao().queryForId(id) != null;
	}

}
