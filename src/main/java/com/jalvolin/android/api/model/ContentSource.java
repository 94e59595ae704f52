/*
 * OrmLite entity for content_source that stores one source string per ISBN; the ISBN is the
 * primary key, so a second entry for the same ISBN addresses the same row.
 */
package com.jalvolin.android.api.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 Content source entity for the content_source table
 */
@DatabaseTable(tableName = "content_source")
public class ContentSource {
    public static final String ISBN = "isbn";

    @DatabaseField(id = true)
    public String isbn;
    @DatabaseField
    public String source;

    public ContentSource() {
    }

    public String getSource() {
        return source;
    }

    public ContentSource(String isbn, String source) {
        this.isbn = isbn;
        this.source = source;
    }
}
