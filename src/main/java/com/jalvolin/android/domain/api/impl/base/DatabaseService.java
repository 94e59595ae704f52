/*
 * Base for services that only need the local database helper, which is held for the instance's
 * lifetime.
 */
package com.jalvolin.android.domain.api.impl.base;

import com.jalvolin.android.api.db.DatabaseHelper;

public abstract class DatabaseService {

    public final DatabaseHelper db;

    public DatabaseService(DatabaseHelper db) {
        this.db = db;
    }

}
