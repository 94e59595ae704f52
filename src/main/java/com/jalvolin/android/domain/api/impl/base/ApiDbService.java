/*
 * Base for services that need both the remote client and the local database; it also helps
 * subclasses tell a server-side removal from other failures.
 */
package com.jalvolin.android.domain.api.impl.base;

import com.jalvolin.android.api.db.DatabaseHelper;
import com.jalvolin.android.domain.api.BBApi;
import com.jalvolin.android.domain.api.retrofit.RetrofitApi;

import retrofit2.HttpException;

public abstract class ApiDbService {

    public final BBApi api;
    public final DatabaseHelper db;

    public ApiDbService(RetrofitApi retrofitApi, DatabaseHelper db) {
        this.api = retrofitApi.getClient();
        this.db = db;
    }

    public boolean removedFromServer(Throwable t) {
        // True only for an HTTP 404 or 410; network failures and any other status, such as 500,
        // return false.
        return t instanceof HttpException && (((HttpException) t).code() == 404 || ((HttpException) t).code() == 410);
    }

}
