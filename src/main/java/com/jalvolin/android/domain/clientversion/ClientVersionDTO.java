/*
 * Gson model of a client version check response. The details under "PlatformVersionDetails" carry
 * a status and a limit, both as plain strings under capitalized keys.
 */
package com.jalvolin.android.domain.clientversion;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ClientVersionDTO {

    @SerializedName("PlatformVersionDetails")
    public PlatformVersionDetails pld;

    public PlatformVersionDetails getPld() {
        return pld;
    }

    public void setPld(PlatformVersionDetails pld) {
        this.pld = pld;
    }

    /**
     * Builds the class name, then Object's identity string, then the status. Throws
     * NullPointerException if pld was never set.
     */
    @Override
    public String toString() {
        final StringBuilder out = new StringBuilder();
        out.append(ClientVersionDTO.class.getSimpleName());
        out.append("@").append(super.toString());
        out.append("{");
        out.append("status=").append(this.pld.getStatus());
        // A null or empty limit leaves the limit line out entirely.
        if(!TextUtils.isEmpty(this.pld.getLimit())) {
            out.append(",\n");
            out.append("limit=").append(this.pld.getLimit());
        }
        out.append("}");
        return out.toString();

    }
    /**
     * Lists the three status values as constants, while PlatformVersionDetails keeps the status as
     * a raw String.
     */
    public enum Status {
        CURRENT,
        GRACED,
        BLOCKED;
    }

    public static class PlatformVersionDetails {
        @SerializedName("Status")
        public String status;

        @SerializedName("Limit")
        public String limit;

        public String getLimit() {
            return limit;
        }

        public String getStatus() {
            return status;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
