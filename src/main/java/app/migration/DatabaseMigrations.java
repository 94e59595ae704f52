/*
 * Lists five consecutive schema steps, from version 1 up through 6, ordered by their start
 * version.
 */
package app.migration;

import migrations.Migration;

import versions.VersionMigration;

public abstract class DatabaseMigrations {
    public static final Migration[] migrations = {new VersionMigration(1, 2, 1), new VersionMigration(2, 3, 2), new VersionMigration(3, 4, 3), new VersionMigration(4, 5, 4), new VersionMigration(5, 6, 5)};
}
