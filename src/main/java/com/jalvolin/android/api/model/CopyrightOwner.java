package com.jalvolin.android.api.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 Model representing a copyright owner
 */
@DatabaseTable(tableName = "copyrightOwners")
public class CopyrightOwner {
    @SuppressWarnings("UnusedDeclaration")
    @DatabaseField(generatedId = true)
    public int id;

    /**
     * Edition, year and name form a combined unique key. The same owner name and year can be
     * stored only once per edition.
     */
    @DatabaseField(columnName = "edition_id", foreign = true, uniqueCombo = true)
    public Edition edition;
    /**
     * Stays 0 when the name-only constructor is used.
     */
    @DatabaseField(uniqueCombo = true)
    public int year = 0;
    @DatabaseField(uniqueCombo = true)
    public String name;

    @SuppressWarnings("UnusedDeclaration")
    public CopyrightOwner() {
    }

    public Edition getEdition() {
        return edition;
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("UnusedDeclaration")
    public int getYear() {
        return year;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setEdition(Edition edition) {
        this.edition = edition;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setName(String name) {
        this.name = name;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setYear(int year) {
        this.year = year;
    }

    public CopyrightOwner(String name) {
        this.name = name;
    }

    public CopyrightOwner(int year, String name) {
        this.year = year;
        this.name = name;
    }
}
