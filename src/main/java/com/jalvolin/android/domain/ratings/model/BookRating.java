/*
 * ORMLite row in the ratings table holding one integer rating per book id. It can be built
 * directly, from an offline rating DTO, or by ORMLite. The id-and-rating constructor and setRating
 * clamp the value through validateRating, while the DTO constructor copies it unchanged.
 */
package com.jalvolin.android.domain.ratings.model;

import com.jalvolin.android.api.model.RatingOfflineDTO;
import com.jalvolin.android.domain.api.interactor.SyncableItem;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ratings")
public class BookRating extends SyncableItem {

    /**
     * bookId is the primary key, so a book has at most one stored rating.
     */
    @DatabaseField(columnName = "bookId", id = true)
    public int bookId;
    @DatabaseField(columnName = "rating")
    public int rating;

    public BookRating() {
        // needed by ormlite
    }

    /**
     * For example, new BookRating(7, 0) stores rating 1, and new BookRating(7, 9) stores 5.
     */
    public BookRating(int id, int rating) {
        this.bookId = id;
        this.rating = validateRating(rating);
    }

    /**
     * Both values are taken from the DTO as given, without going through validateRating.
     */
    public BookRating(RatingOfflineDTO ratingOfflineDTO) {
        bookId = ratingOfflineDTO.getBookId();
        rating = ratingOfflineDTO.getRating();
    }

    @Override
    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId){
        this.bookId = bookId;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = validateRating(rating);
    }

    // Clamps the rating to the range 1..5
    private int validateRating(int rating){
        if (rating < 1) {
            return 1;
        }else if (rating > 5) {
            return 5;
        }
        return rating;
    }
}
