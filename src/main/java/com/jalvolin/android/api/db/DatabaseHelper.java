/*
 * Stores ProgressDTO records in one SQLite table through OrmLite. The add and delete methods only
 * queue a task on the shared DatabaseThreadHandler executor and return at once, so their effects
 * and any errors appear later on that thread. getOfflineProgressList, by contrast, queries on the
 * calling thread. Both paths go through one lazily cached DAO. Opening with a lower version drops
 * and recreates the table, losing its rows, while a higher version keeps them.
 */
package com.jalvolin.android.api.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvolin.android.api.model.ProgressDTO;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * OrmLite helper for jalvolin.db, which holds only offline_progress. Writes are queued on the
 * single database thread, while reads run on the caller's thread.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
   private static final String DATABASE_NAME = "jalvolin.db";
   /**
    * The constructor passes the name and version as literals, so editing these constants alone
    * changes nothing. A higher version runs onUpgrade and a lower one runs onDowngrade.
    */
   private static final int DATABASE_VERSION = 73;
   private final Context context;
   /**
    * Filled on first use by whichever thread gets there first, the caller's or the database
    * thread. getDao is asked again only while this is null.
    */
   private Dao<ProgressDTO, Integer> offlineProgressDao;

   public DatabaseHelper(Context context) {
      super(context, "jalvolin.db", null, 73);
      this.context = context;
   }

   /**
    * Never throws: a SQLException is logged, and a second log line is added only when context is
    * set. Either way callers carry on as if the table exists.
    */
   private void createTables(ConnectionSource source) {
      try {
         TableUtils.createTable(source, ProgressDTO.class);
      } catch (SQLException e) {
         Timber.e(e, "Could not create new tables", new Object[0]);
         if (this.context != null) {
            Timber.Tree logger = Timber.Forest;
            logger.e(e, "Failed to create database tables");
            return;
         }
      }

   }

   /**
    * Queues the drop and returns before it runs. The true flag tells OrmLite to ignore errors such
    * as a missing table.
    */
   private void deleteTables() {
      Runnable task = new Runnable() {
         public void run() {
            try {
               TableUtils.dropTable(DatabaseHelper.this.connectionSource, ProgressDTO.class, true);
               Timber.d("deletedTables", new Object[0]);
            } catch (SQLException e) {
               if (DatabaseHelper.this.context != null) {
                  Timber.e(e, "Failed to deleteBook tables", new Object[0]);
                  return;
               }
            }

         }
      };
      DatabaseThreadHandler.getInstance().submit(task);
   }

   private Dao<ProgressDTO, Integer> getOfflineProgressDao() throws SQLException {
      if (this.offlineProgressDao == null) {
         this.offlineProgressDao = this.getDao(ProgressDTO.class);
      }

      return this.offlineProgressDao;
   }

   /**
    * The insert runs later on the database thread, and OrmLite writes the generated id into the
    * passed object only then. Callers cannot count on the id right after this returns, and a
    * failure is only logged.
    */
   public void addOfflineProgress(final ProgressDTO progressDTO) {
      Runnable task = new Runnable() {
         public void run() {
            try {
               DatabaseHelper.this.getOfflineProgressDao().create(progressDTO);
            } catch (SQLException e) {
               if (DatabaseHelper.this.context != null) {
                  Timber.e(e, "Failed to add OfflineProgress", new Object[0]);
                  return;
               }
            }

         }
      };
      DatabaseThreadHandler.getInstance().submit(task);
   }

   public void clearUserDataTables() {
      Runnable task = new Runnable() {
         public void run() {
            try {
               // A DeleteBuilder with no where clause removes every row of offline_progress but
               // keeps the table.
               DatabaseHelper.this.getOfflineProgressDao().deleteBuilder().delete();
               Timber.i("Cleared all tables", new Object[0]);
            } catch (SQLException e) {
               if (DatabaseHelper.this.context != null) {
                  Timber.e(e, "Failed to deleteBook tables", new Object[0]);
                  return;
               }
            }

         }
      };
      DatabaseThreadHandler.getInstance().submit(task);
   }

   /**
    * Runs the same delete as clearUserDataTables, just without the success log line.
    */
   public void deleteOfflineProgress() {
      Runnable task = new Runnable() {
         public void run() {
            try {
               DatabaseHelper.this.getOfflineProgressDao().deleteBuilder().delete();
            } catch (SQLException e) {
               if (DatabaseHelper.this.context != null) {
                  Object[] args = new Object[0];
                  Timber.e(e, "Couldn't deleteBook offlineProgress", args);
                  return;
               }
            }

         }
      };
      DatabaseThreadHandler.getInstance().submit(task);
   }

   public List<ProgressDTO> getOfflineProgressList() {
      List<ProgressDTO> progressList;
      try {
         // Runs on the caller's thread and can read before queued writes have run. A SQLException
         // yields an empty list, so an error looks the same as an empty table.
         progressList = this.getOfflineProgressDao().queryForAll();
      } catch (SQLException e) {
         Timber.e(e, "database error", new Object[0]);
         progressList = new ArrayList<>();
      }

      return progressList;
   }

   @Override
   public void onCreate(SQLiteDatabase database, ConnectionSource source) {
      this.createTables(source);
   }

   @Override
   public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      ConnectionSource source = this.getConnectionSource();
      DatabaseConnection existingConnection = source.getSpecialConnection(null);
      DatabaseConnection connection = existingConnection;
      boolean savedConnection;
      // Without a special connection, wrap the open database so the tables can be rebuilt on it.
      if (existingConnection == null) {
         connection = new AndroidDatabaseConnection(database, true);

         try {
            source.saveSpecialConnection(connection);
            savedConnection = true;
         } catch (SQLException e) {
            Timber.e(e, "Failed to downgrade database", new Object[0]);
            // If the wrapper cannot be saved, the downgrade is abandoned by this throw before any
            // table is touched.
            throw new IllegalStateException("Could not save special connection", e);
         }
      } else {
         savedConnection = false;
      }

      // The drop runs at once on this thread, before createTables, instead of being queued.
      try {
         TableUtils.dropTable(source, ProgressDTO.class, true);
         this.createTables(source);
      } catch (SQLException e) {
         // Drop or create errors are only logged; the finally block still runs.
         Timber.e(e, "Failed to downgrade database", new Object[0]);
      } finally {
         // Only a connection this method saved itself is cleared, so one that was already on the
         // source stays in place.
         if (savedConnection) {
            source.clearSpecialConnection(connection);
         }

      }

   }

   @Override
   public void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVersion, int newVersion) {
      // No migrations; the tables are only rebuilt if this step fails.
      try {
         String message = "Done upgrading from version: " + oldVersion + " - to version: " + newVersion;
         Timber.i(message, new Object[0]);
      } catch (Exception e) {
         String message = "Failed upgrading from version: " + oldVersion + " - to version: " + newVersion;
         Timber.e(e, message, new Object[0]);
         // deleteTables only queues its drop, while createTables runs at once on this thread.
         this.deleteTables();
         this.createTables(source);
      }
   }
}
