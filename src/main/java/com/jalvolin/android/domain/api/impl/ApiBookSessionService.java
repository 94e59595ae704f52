/*
 * Fetches a book license from the Retrofit API and saves the parts other code needs. On success it
 * stores the content source in the database and the track list in the app's TracksStorage. Every
 * failure is turned into a SessionException, which carries an HTTP-like code and a message.
 * Callers can take the raw Single from observeBookLicense or use the callback form in
 * getBookLicense. A server message of "listening_cap_reached" also sets a flag in shared
 * preferences.
 */
package com.jalvolin.android.domain.api.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.jalvolin.android.JalvoLinApplication;
import com.jalvolin.android.api.db.DatabaseHelper;
import com.jalvolin.android.api.model.BookLicense;
import com.jalvolin.android.api.model.ContentSource;
import com.jalvolin.android.api.model.Track;
import com.jalvolin.android.domain.api.impl.base.ApiDbService;
import com.jalvolin.android.domain.api.retrofit.RetrofitApi;
import com.jalvolin.android.domain.api.storage.tracks.TracksStorage;
import com.jalvolin.android.domain.book.BookSessionService;
import com.jalvolin.common.util.SharedPreferencesStorage;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleResumeNext;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class ApiBookSessionService extends ApiDbService implements BookSessionService {
    public final Context context;
    public final TracksStorage tracksStorage;

    /**
     * Error type sent to BookSessionService callers. The code field stays -1 when only a throwable
     * is given, and is set otherwise.
     */
    public static class SessionException extends Exception implements BookSessionService.SessionError {
        public int code = -1;
        public String responseMessage;

        /**
         * Message example: code 403 with a cause message "Forbidden" gives "Get booklicense failed
         * with code 403 and message Forbidden".
         */
        public SessionException(Throwable throwable, int code) {
            super(GeneratedOutlineSupport.outline30("Get booklicense failed with code ", code, " and message ")
                    .append(throwable.getMessage()).toString(), throwable);
            this.responseMessage = throwable.getMessage();
            this.code = code;
        }

        @Override // com.jalvolin.android.domain.book.BookSessionService.SessionError
        public int getResponseCode() {
            return this.code;
        }

        @Override // com.jalvolin.android.domain.book.BookSessionService.SessionError
        public String getResponseMessage() {
            return this.responseMessage;
        }

        @Override // com.jalvolin.android.domain.book.BookSessionService.SessionError
        public Throwable getThrowable() {
            // The exception is its own SessionError, so callers can rethrow or log it directly.
            return this;
        }

        public SessionException(String responseMessage, int code) {
            super("Get booklicense failed with code " + code + " and message " + responseMessage);
            this.responseMessage = responseMessage;
            this.code = code;
        }

        public SessionException(Throwable throwable) {
            super(GeneratedOutlineSupport.outline28("Get booklicense failed with message ").append(throwable.getMessage()).toString(), throwable);
            this.responseMessage = throwable.getMessage();
        }
    }

    public ApiBookSessionService(Context context, RetrofitApi retrofitApi, DatabaseHelper databaseHelper) {
        super(retrofitApi, databaseHelper);
        // Kept as the application context because it is cast to JalvoLinApplication to reach the
        // track storage.
        this.context = context.getApplicationContext();
        this.tracksStorage = ((JalvoLinApplication) this.context).appComponent().trackStorage();
    }

    /**
     * Turns a Retrofit response into a Single. A successful response whose body is not null is
     * emitted as is. Anything else becomes a SessionException built from the status code and the
     * best message available.
     */
    private SingleSource<BookLicense> handleLicenseResponse(Response<BookLicense> response) throws JSONException, IOException {
        if (response.isSuccessful() && response.body != null) {
            return Single.just(response.body);
        }
        // The HTTP status text is the fallback message for when the error body is missing or
        // cannot be parsed.
        String message = response.rawResponse.message;
        if (response.errorBody != null) {
            try {
                // The error body is expected to be JSON with a "Message" key. If it is not JSON,
                // or has no such key, the code goes to the catch below and keeps the status text.
                message = new JSONObject(response.errorBody.string()).getString("Message");
                // Recording the cap in shared preferences lets other code react to it, even though
                // this call still fails.
                if (message.equals("listening_cap_reached")) {
                    SharedPreferencesStorage.setListeningCapReached(this.context, true);
                }
            } catch (Exception e) {
                // A parse failure is only logged. The SessionException is still built from the
                // fallback message.
                Object[] args = new Object[0];
                Timber.TREE_OF_SOULS.w(e, "bookLicenseResponse errorBody does not contain error message", args);
            }
        }
        return Single.error(new SessionException(message, response.rawResponse.code));
    }

    /**
     * Maps Rx errors to a SessionException. An HttpException keeps its status code. An
     * UnknownHostException, which means no network, is treated as code 500. An existing
     * SessionException is passed through without being wrapped again. Any other error gets code
     * -1.
     */
    private SessionException mapToSessionException(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            return new SessionException((Throwable) httpException, httpException.code);
        } else if (throwable instanceof UnknownHostException) {
            return new SessionException(throwable, 500);
        } else {
            return throwable instanceof SessionException ? (SessionException) throwable : new SessionException(throwable);
        }
    }

    @Override // com.jalvolin.android.domain.book.BookSessionService
    @SuppressLint({"CheckResult"})
    public void getBookLicense(String bookId, final BookSessionService.BookLicenseCallback bookLicenseCallback) {
        // Runs the license request on the IO scheduler and sends the result to the callback.
        // Errors are cast to SessionError, which is what observeBookLicense's error mapping
        // produces.
        observeBookLicense(bookId).subscribeOn(Schedulers.IO).subscribe(bookLicenseCallback::onResult,
                error -> bookLicenseCallback.onFailure((BookSessionService.SessionError) error));
    }

    @Override // com.jalvolin.android.domain.book.BookSessionService
    public Single<BookLicense> observeBookLicense(final String bookId) {
        // Non-success responses are turned into errors inside flatMap, so they reach the same
        // resume step as transport errors.
        Single<BookLicense> single = this.api.getBookLicense(bookId).flatMap(response -> handleLicenseResponse(response));
        // Errors from both the network call and handleLicenseResponse go through
        // mapToSessionException. A SessionException coming from handleLicenseResponse is kept as
        // it is.
        Function<Throwable, SingleSource<BookLicense>> resumeFunction = e -> Single.error(mapToSessionException(e));
        ObjectHelper.requireNonNull(resumeFunction, "resumeFunctionInCaseOfError is null");
        // The content source and tracks are saved only after a license arrives. A failed request
        // leaves the stored data unchanged.
        return new SingleResumeNext<>(single, resumeFunction).doOnSuccess(bookLicense -> {
            this.db.write(new ContentSource(bookId, bookLicense.getConsumptionSource()));
            List<Track> tracks = bookLicense.getTracks();
            this.tracksStorage.setTracks(bookId, tracks);
        });
    }

    @Override // com.jalvolin.android.domain.book.BookSessionService
    public Completable startSessionAsync(String bookId) {
        // Session start errors get the same SessionException mapping as the license request.
        return this.api.startSession().onErrorResumeNext(e -> Completable.error(mapToSessionException(e)));
    }
}
