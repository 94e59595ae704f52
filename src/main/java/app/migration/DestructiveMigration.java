/*
 * Runs when a database is migrated destructively and only reports it. For every kind value,
 * migrate writes one Critical log entry with the message "Destructive migration error", a new
 * exception, and the database's current version under the attribute dbVersion. Nothing in migrate
 * changes the database.
 */
package app.migration;

import database.BaseMigration;

import core.Pair2;

import collections.CollectionsUtils;

import sqlite.DatabaseHandle;

import java.util.Map;

import newrelic.log.AttributeValue;
import logevents.LogAttributes;
import logevents.LogLevel;

import logging.LogSink;
import logging.Logger2;

import logutil.LogHelpers;

public final class DestructiveMigration extends BaseMigration {
    public final int kind;

    public DestructiveMigration(int i) {
        super();
        this.kind = i;
    }

    @Override
    public final void migrate(DatabaseHandle db) {
        // Both branches write the same entry, so kind does not change the result.
        switch (this.kind) {
            case 0:
                LogSink logSink = Logger2.sink;
                LogLevel logLevel = LogLevel.Critical;
                // The exception is built but not thrown, so the log gets a stack trace from this
                // point and the migration is not interrupted.
                Exception exc = new Exception("Destructive migration");
                // The version is read from the open database at the time migrate runs.
                AttributeValue attributeValue = new AttributeValue(db.database.getVersion());
                Map attributes = CollectionsUtils.singletonMapOf(new Pair2("dbVersion", attributeValue));
                LogHelpers.log(logSink, logLevel, "Destructive migration error", exc, new LogAttributes(attributes));
                break;
            default:
                LogSink logSink2 = Logger2.sink;
                LogLevel logLevel2 = LogLevel.Critical;
                Exception exc2 = new Exception("Destructive migration");
                AttributeValue attributeValue2 = new AttributeValue(db.database.getVersion());
                Map attributes2 = CollectionsUtils.singletonMapOf(new Pair2("dbVersion", attributeValue2));
                LogHelpers.log(logSink2, logLevel2, "Destructive migration error", exc2, new LogAttributes(attributes2));
                break;
        }
    }
}
