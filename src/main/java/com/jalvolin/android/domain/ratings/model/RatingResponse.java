/*
 * Gson model of a ratings response: a count plus a BookRating list nested under the JSON key
 * _embedded.
 */
package com.jalvolin.android.domain.ratings.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RatingResponse {

    public int count;

    @SerializedName("_embedded")
    public Embedded embeddedList;

    public int getCount() {
        return count;
    }

    /**
     * Reads through embeddedList, so it throws NullPointerException if the response had no
     * _embedded object and setRatings was never called.
     */
    public List<BookRating> getRatings() {
        return embeddedList.getRatings();
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Replaces any existing wrapper with a fresh Embedded rather than updating the old one.
     */
    public void setRatings(List<BookRating> list) {
        embeddedList = new Embedded();
        embeddedList.setRatings(list);
    }

    /**
     * Wrapper class for the ratings list, used by GSON.
     */
    public class Embedded {
        /**
         * Gson fills this from the ratings key inside _embedded.
         */
        public List<BookRating> ratings;

        private Embedded() {}

        public List<BookRating> getRatings() {
            return ratings;
        }

        public void setRatings(List<BookRating> ratings) {
            this.ratings = ratings;
        }
    }
}
