/*
 * Base for helpers whose stored rows all count as offline items, and getOfflineItems returns every
 * row of the table through the inherited DAO.
 */
package com.jalvolin.android.api.db.mybooks;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;
import java.util.List;

public abstract class OfflineHelper<T> extends BaseHelper<T> {

	public OfflineHelper(OrmLiteSqliteOpenHelper ormLiteHelper, Class clazz) {
		super(ormLiteHelper, clazz);
	}
	
	public List<T> getOfflineItems() throws SQLException{
		return getDao().queryForAll();
	}

}
