package com.jalvolin.android.domain.booklist.service;

import com.jalvolin.android.domain.booklist.model.BookList;

import io.reactivex.Single;

/**
 * Source of recommendation lists, keyed by a single book id.
 */
public interface RecommendationService {
    /**
     * Fetches a book recommendations list
     *
     * @param bookId the id of the book
     * @return A single of book list
     */
    Single<BookList> getBookRecommendationList(int bookId);
}
