/*
 * Join-table row in book_genres linking one BookModel to one Genre through two foreign columns.
 * Its string primary key is built from both parent ids, so the same pair always yields the same
 * key.
 */
package com.jalvolin.android.api.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "book_genres")
public class BookModelGenreTableEntry {
    public static final String BOOK_MODEL_COLUMN_NAME = "bookModel_id";
    public static final String GENRE_COLUMN_NAME = "genre_id";

    @DatabaseField(id = true, useGetSet = true)
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @DatabaseField(foreign = true, columnName = BOOK_MODEL_COLUMN_NAME)
    public BookModel bookModel;

    @SuppressWarnings("UnusedDeclaration")
    public BookModelGenreTableEntry() {
    }

    public BookModelGenreTableEntry(BookModel bm, Genre g) {
        this.bookModel = bm;
        this.genre = g;
        // Both bm and g are dereferenced here, so neither may be null; for example, book id 12 and
        // genre id 7 give the key "12/7".
        this.setId(bm.getId() + "/" + g.getId());
    }

    @DatabaseField(foreign = true, columnName = GENRE_COLUMN_NAME)
    public Genre genre;
}
