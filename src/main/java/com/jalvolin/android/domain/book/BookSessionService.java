/*
 * Contract for obtaining a book's license and starting a session on it, in reactive or callback
 * form; a failure in the callback form carries the throwable along with a response code and
 * message.
 */
package com.jalvolin.android.domain.book;

import com.jalvolin.android.api.model.BookLicense;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface BookSessionService {

    String LISTENING_CAP_REACHED = "listening_cap_reached";
    String LICENSE_LIMIT_EXCEEDED = "limit exceeded";
    String PROFILE_NOT_ACTIVE = "profile_not_active";

    interface BookLicenseCallback {

        void onResult(BookLicense bookLicense);

        void onFailure(SessionError sessionError);

    }

    interface SessionError {

        Throwable getThrowable();

        int getResponseCode();

        String getResponseMessage();

    }

    Single<BookLicense> observeBookLicense(String bookId);

    void getBookLicense(String bookId, BookLicenseCallback bookLicenseCallback);

    Completable startSessionAsync(String bookId);
}
