/*
 * A DiffUtil callback over two bookmark lists. Items count as the same when their UUIDs match, so
 * an edited bookmark is updated in place rather than removed and re-added.
 */
package com.jalvolin.user_bookmarks.ui

import androidx.recyclerview.widget.DiffUtil

import com.jalvolin.domainmodels.UserBookmark

class UserBookmarksDiff(
    val oldUserBookmarks: List<UserBookmark>,
    val newUserBookmarks: List<UserBookmark>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldUserBookmarks.size

    override fun getNewListSize() = newUserBookmarks.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldUserBookmarks[oldItemPosition].uuid == newUserBookmarks[newItemPosition].uuid

    /**
     * Uses equals on the whole bookmark, so a change to any compared field, such as the comment,
     * triggers a rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldUserBookmarks[oldItemPosition] == newUserBookmarks[newItemPosition]
}
