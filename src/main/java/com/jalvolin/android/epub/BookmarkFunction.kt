/*
 * Parses a bookmark JSON string into a Bookmark through the activity's message adapter.
 */
package com.jalvolin.android.epub

import com.jalvolin.epub.models.Bookmark
import io.reactivex.functions.Function
import org.json.JSONObject

class BookmarkFunction<T, R> (
    val activity: EPubActivity
    ) : Function<String, Bookmark> {

    override fun apply(it: String): Bookmark {
        val bookmark = JSONObject(it)
        // Overwrites any existing type field before parsing; the cast below throws if the adapter
        // returns null or another type.
        bookmark.put("type", "bookmark")
        return activity.messageJsonAdapter.fromJson(bookmark.toString()) as Bookmark
    }
}
