/*
 * Builds, opens and checks the SQLite schema behind this Room database, and hands out its DAO
 * objects. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create, drop, open and
 * validate eight tables, each keyed by a single column, at schema version 6, then asks the
 * configured factory for the helper. The same eight table names recur in createAllTables,
 * dropAllTables, onValidateSchema, clearAllTables and createInvalidationTracker, so a schema
 * change has to update every one of those lists together. Each DAO accessor builds its
 * implementation on first use, binds it to this database and caches it in a volatile field.
 */
package com.jalvolin.userbooks.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every DAO accessor below uses the same double-checked locking on this instance, so each DAO is
 * constructed at most once per database object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserBooksDatabase_Impl extends UserBooksDatabase {
  // Volatile is required for the unlocked first read in the accessors: without it, another thread
  // could see a non-null reference before the constructor's writes become visible.
  public volatile BookmarkDao_Impl _bookmarkDao;

  public volatile SavedBookDao_Impl _savedBookDao;

  public volatile RatingDao_Impl _ratingDao;

  public volatile ReviewDao_Impl _reviewDao;

  public volatile NarrationRatingDao_Impl _narrationRatingDao;

  public volatile FinishedBookDao_Impl _finishedBookDao;

  public volatile ReadBookDao_Impl _readBookDao;

  public volatile FollowDao_Impl _followDao;

  @Override
  @NonNull
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 6 is the schema version Room compares with the stored database version to decide between
    // onCreate, a migration or onOpen.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Nullability here must agree with the notNull flags in onValidateSchema; for example,
        // dropping NOT NULL from latest_update would make the bookmarks check fail on the next
        // open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`book_id` INTEGER NOT NULL, `latest_update` TEXT NOT NULL, `latest_format` TEXT NOT NULL, `ebook_position` TEXT, `audiobook_position` INTEGER, `progress` REAL, PRIMARY KEY(`book_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_books` (`book_id` INTEGER NOT NULL, `latest_update` TEXT NOT NULL, PRIMARY KEY(`book_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ratings` (`book_id` INTEGER NOT NULL, `rating` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `reviews` (`book_id` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `narration_ratings` (`book_id` INTEGER NOT NULL, `rating` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `finished_books` (`book_id` INTEGER NOT NULL, `finish_date` TEXT NOT NULL, PRIMARY KEY(`book_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `read_books` (`book_id` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
        // Unlike the other tables, follows is keyed by the text column primary_key, and the
        // integer id is an ordinary non-null column that may repeat.
        db.execSQL("CREATE TABLE IF NOT EXISTS `follows` (`primary_key` TEXT NOT NULL, `id` INTEGER NOT NULL, `display_text` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`primary_key`))");
        // Room reads the row stored here on open and compares its hash with the first hash string
        // passed to RoomOpenHelper below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row at id 42, so creating the tables again
        // overwrites the hash instead of failing on the primary key; the literal must match the
        // first hash argument.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6a14b24d716dbdb13120afea725dfc6')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `bookmarks`");
        db.execSQL("DROP TABLE IF EXISTS `saved_books`");
        db.execSQL("DROP TABLE IF EXISTS `ratings`");
        db.execSQL("DROP TABLE IF EXISTS `reviews`");
        db.execSQL("DROP TABLE IF EXISTS `narration_ratings`");
        db.execSQL("DROP TABLE IF EXISTS `finished_books`");
        db.execSQL("DROP TABLE IF EXISTS `read_books`");
        db.execSQL("DROP TABLE IF EXISTS `follows`");
        // The callbacks run only after all eight drops, so a listener sees an empty schema;
        // mCallbacks is null when no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase has to be set before the invalidation tracker is initialised, because the
        // tracker installs its observers on this open connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration; no table here is FTS-backed, which is also why the shadow
        // table map in createInvalidationTracker is empty.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because no migration step here needs to restore triggers or other objects
      // afterwards.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Column arguments are name, declared type, notNull and primary key position; position 1
        // marks the first and only key column, and 0 marks a column outside the key.
        final HashMap<String, TableInfo.Column> _columnsBookmarks = new HashMap<String, TableInfo.Column>(6);
        _columnsBookmarks.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, 1));
        _columnsBookmarks.put("latest_update", new TableInfo.Column("latest_update", "TEXT", true, 0, null, 1));
        _columnsBookmarks.put("latest_format", new TableInfo.Column("latest_format", "TEXT", true, 0, null, 1));
        _columnsBookmarks.put("ebook_position", new TableInfo.Column("ebook_position", "TEXT", false, 0, null, 1));
        _columnsBookmarks.put("audiobook_position", new TableInfo.Column("audiobook_position", "INTEGER", false, 0, null, 1));
        _columnsBookmarks.put("progress", new TableInfo.Column("progress", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmarks = new TableInfo("bookmarks", _columnsBookmarks, _foreignKeysBookmarks, _indicesBookmarks);
        // TableInfo.read describes the table as it exists on disk, and equals compares columns,
        // foreign keys and indices against the expected description built just above.
        final TableInfo _existingBookmarks = TableInfo.read(db, "bookmarks");
        if (!_infoBookmarks.equals(_existingBookmarks)) {
          // The first mismatching table ends validation, so later tables are not checked; the
          // message names the table and its entity and prints both descriptions, for example a
          // bookmarks table missing the progress column.
          return new RoomOpenHelper.ValidationResult(false, "bookmarks(com.jalvolin.userbooks.db.Bookmark).\n"
                  + " Expected:\n" + _infoBookmarks + "\n"
                  + " Found:\n" + _existingBookmarks);
        }
        final HashMap<String, TableInfo.Column> _columnsSavedBooks = new HashMap<String, TableInfo.Column>(2);
        _columnsSavedBooks.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, 1));
        _columnsSavedBooks.put("latest_update", new TableInfo.Column("latest_update", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedBooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedBooks = new TableInfo("saved_books", _columnsSavedBooks, _foreignKeysSavedBooks, _indicesSavedBooks);
        final TableInfo _existingSavedBooks = TableInfo.read(db, "saved_books");
        if (!_infoSavedBooks.equals(_existingSavedBooks)) {
          return new RoomOpenHelper.ValidationResult(false, "saved_books(com.jalvolin.userbooks.db.SavedBook).\n"
                  + " Expected:\n" + _infoSavedBooks + "\n"
                  + " Found:\n" + _existingSavedBooks);
        }
        final HashMap<String, TableInfo.Column> _columnsRatings = new HashMap<String, TableInfo.Column>(2);
        _columnsRatings.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, 1));
        _columnsRatings.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRatings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRatings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRatings = new TableInfo("ratings", _columnsRatings, _foreignKeysRatings, _indicesRatings);
        final TableInfo _existingRatings = TableInfo.read(db, "ratings");
        if (!_infoRatings.equals(_existingRatings)) {
          return new RoomOpenHelper.ValidationResult(false, "ratings(com.jalvolin.userbooks.db.Rating).\n"
                  + " Expected:\n" + _infoRatings + "\n"
                  + " Found:\n" + _existingRatings);
        }
        final HashMap<String, TableInfo.Column> _columnsReviews = new HashMap<String, TableInfo.Column>(1);
        // The reviews table holds only its key column, so a row records just that a book id is
        // present.
        _columnsReviews.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReviews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReviews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReviews = new TableInfo("reviews", _columnsReviews, _foreignKeysReviews, _indicesReviews);
        final TableInfo _existingReviews = TableInfo.read(db, "reviews");
        if (!_infoReviews.equals(_existingReviews)) {
          return new RoomOpenHelper.ValidationResult(false, "reviews(com.jalvolin.userbooks.db.ReviewEntity).\n"
                  + " Expected:\n" + _infoReviews + "\n"
                  + " Found:\n" + _existingReviews);
        }
        final HashMap<String, TableInfo.Column> _columnsNarrationRatings = new HashMap<String, TableInfo.Column>(2);
        _columnsNarrationRatings.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, 1));
        _columnsNarrationRatings.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNarrationRatings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNarrationRatings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNarrationRatings = new TableInfo("narration_ratings", _columnsNarrationRatings, _foreignKeysNarrationRatings, _indicesNarrationRatings);
        final TableInfo _existingNarrationRatings = TableInfo.read(db, "narration_ratings");
        if (!_infoNarrationRatings.equals(_existingNarrationRatings)) {
          return new RoomOpenHelper.ValidationResult(false, "narration_ratings(com.jalvolin.userbooks.db.NarrationRating).\n"
                  + " Expected:\n" + _infoNarrationRatings + "\n"
                  + " Found:\n" + _existingNarrationRatings);
        }
        final HashMap<String, TableInfo.Column> _columnsFinishedBooks = new HashMap<String, TableInfo.Column>(2);
        _columnsFinishedBooks.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, 1));
        _columnsFinishedBooks.put("finish_date", new TableInfo.Column("finish_date", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFinishedBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFinishedBooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFinishedBooks = new TableInfo("finished_books", _columnsFinishedBooks, _foreignKeysFinishedBooks, _indicesFinishedBooks);
        final TableInfo _existingFinishedBooks = TableInfo.read(db, "finished_books");
        if (!_infoFinishedBooks.equals(_existingFinishedBooks)) {
          return new RoomOpenHelper.ValidationResult(false, "finished_books(com.jalvolin.userbooks.db.FinishedBook).\n"
                  + " Expected:\n" + _infoFinishedBooks + "\n"
                  + " Found:\n" + _existingFinishedBooks);
        }
        final HashMap<String, TableInfo.Column> _columnsReadBooks = new HashMap<String, TableInfo.Column>(1);
        _columnsReadBooks.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadBooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadBooks = new TableInfo("read_books", _columnsReadBooks, _foreignKeysReadBooks, _indicesReadBooks);
        final TableInfo _existingReadBooks = TableInfo.read(db, "read_books");
        if (!_infoReadBooks.equals(_existingReadBooks)) {
          return new RoomOpenHelper.ValidationResult(false, "read_books(com.jalvolin.userbooks.db.ReadBook).\n"
                  + " Expected:\n" + _infoReadBooks + "\n"
                  + " Found:\n" + _existingReadBooks);
        }
        final HashMap<String, TableInfo.Column> _columnsFollows = new HashMap<String, TableInfo.Column>(4);
        // primary_key is the only column marked with key position 1, matching the PRIMARY
        // KEY(`primary_key`) clause in createAllTables.
        _columnsFollows.put("primary_key", new TableInfo.Column("primary_key", "TEXT", true, 1, null, 1));
        _columnsFollows.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsFollows.put("display_text", new TableInfo.Column("display_text", "TEXT", true, 0, null, 1));
        _columnsFollows.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFollows = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFollows = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFollows = new TableInfo("follows", _columnsFollows, _foreignKeysFollows, _indicesFollows);
        final TableInfo _existingFollows = TableInfo.read(db, "follows");
        if (!_infoFollows.equals(_existingFollows)) {
          return new RoomOpenHelper.ValidationResult(false, "follows(com.jalvolin.userbooks.db.FollowEntity).\n"
                  + " Expected:\n" + _infoFollows + "\n"
                  + " Found:\n" + _existingFollows);
        }
        // Reached only when all eight tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c6a14b24d716dbdb13120afea725dfc6", "bad79fe390ff937fcaed244386caeb49");
    final Context _context = config.context;
    // The configuration must carry a context, because the SQLite helper configuration below cannot
    // be built without one.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // config.name is passed through unchanged, so the file name chosen in the database builder
    // decides where the data lives.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
    // The factory from the configuration decides which SupportSQLiteOpenHelper implementation
    // actually opens the file; this method only supplies the callback and settings.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // The leading false tells Room no table has foreign keys, which matches the empty foreign key
    // sets in onValidateSchema; only rows are deleted, and the tables stay.
    super.performClear(false, "bookmarks", "saved_books", "ratings", "reviews", "narration_ratings", "finished_books", "read_books", "follows");
  }

  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because there are no FTS shadow tables and no views; only the eight
    // listed tables can trigger observer notifications, so a new table must be added here too.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookmarks","saved_books","ratings","reviews","narration_ratings","finished_books","read_books","follows");
  }

  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO maps to an empty list, meaning none of them needs a type converter supplied through
    // the builder.
    _typeConvertersMap.put(BookmarkDao.class, Collections.emptyList());
    _typeConvertersMap.put(SavedBookDao.class, Collections.emptyList());
    _typeConvertersMap.put(RatingDao.class, Collections.emptyList());
    _typeConvertersMap.put(ReviewDao.class, Collections.emptyList());
    _typeConvertersMap.put(NarrationRatingDao.class, Collections.emptyList());
    _typeConvertersMap.put(FinishedBookDao.class, Collections.emptyList());
    _typeConvertersMap.put(ReadBookDao.class, Collections.emptyList());
    _typeConvertersMap.put(FollowDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns no migrations, so a version change must be handled by migrations given to the
    // builder or by destructive fallback.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public BookmarkDao bookmarkDao() {
    // Fast path: once the DAO exists, callers skip the lock entirely.
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      // Locking on this database makes threads that race on the first call wait, so only one of
      // them constructs the DAO.
      synchronized(this) {
        // Re-checked inside the lock because another thread may have created the DAO between the
        // unlocked read and acquiring the lock.
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  @Override
  public SavedBookDao savedBookDao() {
    // Same double-checked pattern as bookmarkDao, caching the saved-books DAO.
    if (_savedBookDao != null) {
      return _savedBookDao;
    } else {
      synchronized(this) {
        if(_savedBookDao == null) {
          _savedBookDao = new SavedBookDao_Impl(this);
        }
        return _savedBookDao;
      }
    }
  }

  @Override
  public RatingDao ratingDao() {
    // Same double-checked pattern, caching the ratings DAO.
    if (_ratingDao != null) {
      return _ratingDao;
    } else {
      synchronized(this) {
        if(_ratingDao == null) {
          _ratingDao = new RatingDao_Impl(this);
        }
        return _ratingDao;
      }
    }
  }

  @Override
  public ReviewDao reviewDao() {
    // Same double-checked pattern, caching the reviews DAO.
    if (_reviewDao != null) {
      return _reviewDao;
    } else {
      synchronized(this) {
        if(_reviewDao == null) {
          _reviewDao = new ReviewDao_Impl(this);
        }
        return _reviewDao;
      }
    }
  }

  @Override
  public NarrationRatingDao narrationRatingDao() {
    // Same double-checked pattern, caching the narration ratings DAO.
    if (_narrationRatingDao != null) {
      return _narrationRatingDao;
    } else {
      synchronized(this) {
        if(_narrationRatingDao == null) {
          _narrationRatingDao = new NarrationRatingDao_Impl(this);
        }
        return _narrationRatingDao;
      }
    }
  }

  @Override
  public FinishedBookDao brareToDao() {
    if (_finishedBookDao != null) {
      return _finishedBookDao;
    } else {
      synchronized(this) {
        if(_finishedBookDao == null) {
          _finishedBookDao = new FinishedBookDao_Impl(this);
        }
        return _finishedBookDao;
      }
    }
  }

  @Override
  public ReadBookDao readBookDao() {
    // Same double-checked pattern, caching the read-books DAO.
    if (_readBookDao != null) {
      return _readBookDao;
    } else {
      synchronized(this) {
        if(_readBookDao == null) {
          _readBookDao = new ReadBookDao_Impl(this);
        }
        return _readBookDao;
      }
    }
  }

  @Override
  public FollowDao followDao() {
    // Same double-checked pattern, caching the follows DAO, the only one whose table uses a text
    // key.
    if (_followDao != null) {
      return _followDao;
    } else {
      synchronized(this) {
        if(_followDao == null) {
          _followDao = new FollowDao_Impl(this);
        }
        return _followDao;
      }
    }
  }
}
