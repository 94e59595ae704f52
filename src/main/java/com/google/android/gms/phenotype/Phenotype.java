/*
 * Holds the client key and client builder used to construct this Api, and builds content URIs
 * whose path is one percent-encoded segment added after a fixed provider prefix.
 */
package com.google.android.gms.phenotype;

import android.net.Uri;

import com.google.android.gms.cast.framework.R$string;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.phenotype.zze;

public final class Phenotype {
    public static final Api.AbstractClientBuilder<zze, Api.ApiOptions.NoOptions> CLIENT_BUILDER;
    public static final Api.ClientKey<zze> CLIENT_KEY;

    static {
        CLIENT_KEY = new Api.ClientKey<>();
        zzl clientBuilder = new zzl();
        CLIENT_BUILDER = clientBuilder;
        // Both values are passed to R$string.checkNotNull with messages naming the Api; each field
        // is assigned before it is checked.
        R$string.checkNotNull(clientBuilder, "Cannot construct an Api with a null ClientBuilder");
        R$string.checkNotNull(CLIENT_KEY, "Cannot construct an Api with a null ClientKey");
    }

    public static Uri getContentProviderUri(String str) {
        String encode = Uri.encode(str);
        // The fixed prefix is 43 characters, so 49 leaves spare room; for "a b", Uri.encode gives
        // "a%20b" and the capacity is 54.
        StringBuilder sb = new StringBuilder(String.valueOf(encode).length() + 49);
        sb.append("content://com.google.android.gms.phenotype/");
        sb.append(encode);
        return Uri.parse(sb.toString());
    }
}
