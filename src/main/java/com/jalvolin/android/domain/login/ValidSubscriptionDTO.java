/*
 * Gson target whose flag comes from the JSON key HasValidSubscription; a missing key leaves it
 * false.
 */
package com.jalvolin.android.domain.login;

import com.google.gson.annotations.SerializedName;

public class ValidSubscriptionDTO {
    @SerializedName("HasValidSubscription")
    public boolean validSubscription;

    public boolean isValidSubscription() {
        return validSubscription;
    }
}
