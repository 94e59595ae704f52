/*
 * Keeps the local record of downloaded book editions in a database table managed through ORMLite.
 * The table is keyed by an Integer id and queried by its "isbn" and "bookId" columns. The DAO is
 * fetched from the open helper on first use and cached, and every public method except createTable
 * goes through getDao. Lookups tell whether one, any or all editions of a book are stored, and
 * deletes remove rows by ISBN, by book or all at once.
 */
package com.jalvolin.android.api.db;

import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.api.model.Edition;
import com.jalvolin.android.domain.download.model.DownloadedEdition;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DownloadedEditionHelper {

    public static final String TAG = "DownloadedEditionHelper";

    public OrmLiteSqliteOpenHelper dbHelper;
    /**
     * Null until the first getDao call, which caches the DAO obtained from dbHelper.
     */
    public Dao<DownloadedEdition, Integer> dao;

    public DownloadedEditionHelper(OrmLiteSqliteOpenHelper ormLiteOpenHelper) {
        dbHelper = ormLiteOpenHelper;
    }

    private Dao<DownloadedEdition, Integer> getDao() throws SQLException {
        if (dao == null) {
            dao = dbHelper.getDao(DownloadedEdition.class);
        }
        return dao;
    }

    public void addDownloadedEdition(DownloadedEdition downloadedEdition) throws SQLException {
        // createOrUpdate matches on the entity's id, so adding an edition whose id already exists
        // overwrites that row.
        getDao().createOrUpdate(downloadedEdition);
    }

    public List<DownloadedEdition> getDownloadedEditions() throws SQLException {
        return getDao().queryForAll();
    }

    public DownloadedEdition getDownloadedEdition(String isbn) throws SQLException {
        PreparedQuery<DownloadedEdition> preparedQuery = getDao().queryBuilder().where().eq("isbn", isbn).prepare();
        // Returns null when no row has the ISBN; if several rows do, only the first is returned.
        return getDao().queryForFirst(preparedQuery);
    }

    public Boolean hasAnyDownloadedEditions(int bookId) throws SQLException {
        PreparedQuery<DownloadedEdition> preparedQuery = getDao().queryBuilder().where().eq("bookId", bookId).prepare();
        return getDao().queryForFirst(preparedQuery) != null;
    }

    /**
     * Checks each of the book's editions by ISBN against the stored rows for the book's id, and
     * returns false at the first edition not found. For example, editions A and B with only A
     * stored gives false. A book with no editions gives true.
     */
    public Boolean hasAllDownloadedEditions(BookModel bookModel) throws SQLException {
        PreparedQuery<DownloadedEdition> preparedQuery = getDao().queryBuilder().where().eq("bookId", bookModel.getId()).prepare();

        List<DownloadedEdition> downloadedEditions = getDao().query(preparedQuery);

        for (Edition edition : bookModel.getEditions()) {
            boolean hasEdition = false;
            for (DownloadedEdition downloadedEdition : downloadedEditions) {
                if (edition.getIsbn().equals(downloadedEdition.getIsbn())) {
                    hasEdition = true;
                }
            }
            if (!hasEdition) {
                return false;
            }
        }

        return true;
    }

    public void removeDownloadedEdition(String isbn) throws SQLException {
        DeleteBuilder<DownloadedEdition, Integer> deleteBuilder = getDao().deleteBuilder();
        deleteBuilder.where().eq("isbn", isbn);
        deleteBuilder.delete();
    }

    public void removeDownloadedEdition(int bookId) throws SQLException {
        DeleteBuilder<DownloadedEdition, Integer> deleteBuilder = getDao().deleteBuilder();
        deleteBuilder.where().eq("bookId", bookId);
        deleteBuilder.delete();
    }

    public void clearTable() throws SQLException {
        // Deletes every row but keeps the table.
        getDao().deleteBuilder().delete();
    }

    public void createTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTable(connectionSource, DownloadedEdition.class);
    }
}
