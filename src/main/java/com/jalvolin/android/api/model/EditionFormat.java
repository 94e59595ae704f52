/*
 * Edition format that Gson maps from the JSON strings eBook, audioBook and unknown onto the three
 * constants.
 */
package com.jalvolin.android.api.model;

import com.google.gson.annotations.SerializedName;

public enum EditionFormat {
    @SerializedName("eBook")
    EBOOK, @SerializedName("audioBook")
    AUDIO_BOOK, @SerializedName("unknown")
    UNKNOWN;

    @SuppressWarnings("UnusedDeclaration")
    EditionFormat(){
    }
}
