/*
 * Base for services that only talk to the remote client, which is taken from the Retrofit wrapper
 * once, at construction.
 */
package com.jalvolin.android.domain.api.impl.base;

import com.jalvolin.android.domain.api.BBApi;
import com.jalvolin.android.domain.api.retrofit.RetrofitApi;

public abstract class ApiService {

    public final BBApi api;

    public ApiService(RetrofitApi retrofitApi) {
        this.api = retrofitApi.getClient();
    }

}
