/*
 * Wraps an OrmLite DAO for one entity class with Integer ids, covering table creation, wiping,
 * upserts and deletes by id. Every operation gets the DAO through getDao, which fetches it lazily
 * from the shared open helper.
 */
package com.jalvolin.android.api.db.mybooks;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public abstract class BaseHelper<T> {
	public Dao<T, Integer> dao = null;
	public OrmLiteSqliteOpenHelper ormLiteHelper = null;
	public Class<T> clazz;
	public BaseHelper(OrmLiteSqliteOpenHelper ormLiteHelper, Class<T> clazz) {
		this.ormLiteHelper = ormLiteHelper;
		this.clazz = clazz;
	}
	public void createTable(ConnectionSource conn) throws SQLException{
		TableUtils.createTable(conn, clazz);
	}
	public Dao<T, Integer> getDao() throws SQLException
	{
		if(dao == null)
		{
			// The DAO is looked up only once and cached, so later calls reuse the same instance.
			dao = ormLiteHelper.getDao(clazz);
		}
		return dao;
	}
	public void clearTable() throws SQLException{
		// With no where clause, the delete builder removes every row.
		getDao().deleteBuilder().delete();
	}
	
	public void createOrUpdate(T item) throws SQLException{
		getDao().createOrUpdate(item);
	}
	public void remove(int id) throws SQLException{
		DeleteBuilder<T, Integer> delete = getDao().deleteBuilder();
		delete.where().idEq(id);
		delete.delete();
	}
	
}
