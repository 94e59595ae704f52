/*
 * Gathers six two-argument callbacks for item keys, list-change checks and state saving into one
 * class. caseIndex picks the branch at each call. Arguments are cast to the types that branch
 * expects, so a mismatched argument throws ClassCastException.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.compose

import androidx.compose.runtime.saveable.SaverScope
import app.bottomsheet.BottomSheetState
import app.downloads.getDownloadState
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.user_bookmarks.UserBookmark
import com.jalvolin.domainmodels.user_books.Bookmark
import com.jalvolin.domainmodels.user_books.SavedBook

/**
 * Item key, list comparison and saver lambdas; [caseIndex] selects which one is run.
 */
class ListComparisonLambda(val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        // Item key: the index is ignored and the bookmark's uuid is returned, so a row keeps its
        // key when it moves; (3, b) and (0, b) both give b.uuid.
        if (caseIndex == 0) {
            val a = first as Int
            val b = second as UserBookmark
            return b.uuid
        } else if (caseIndex == 1) {
            // Returns true only when both lists have the same length and the isbn at each position
            // matches. For example, [A, B] against [B, A] gives false, and two empty lists give
            // true.
            val a = first as List<DownloadFile>
            val b = second as List<DownloadFile>
            if (a.size == b.size) {
                for ((old, new) in a.zip(b)) {
                    if (!old.isbn.equals(new.isbn)) return false
                }
                return true
            } else {
                return false
            }
        } else if (caseIndex == 2) {
            // True when the download states of the two lists differ
            val a = first as List<DownloadFile>?
            val b = second as List<DownloadFile>?
            if (a?.size == b?.size) {
                if (a != null && b != null) {
                    // Unlike branches 1, 3 and 4, this one returns true on change. It compares
                    // per-item download states in order, so a file moving to another state counts
                    // as a change even when the lists hold the same files.
                    val prevDownloadStates =
                        a.map<DownloadFile, Int?>({ it -> getDownloadState(it) })
                    val currDownloadStates =
                        b.map<DownloadFile, Int?>({ it -> getDownloadState(it) })
                    return !prevDownloadStates.equals(currDownloadStates)
                } else if (a == null && b == null) {
                    return false
                } else {
                    return true
                }
            } else {
                // A size difference, or one list null and the other not (a null size never equals
                // a number), counts as a change.
                return true
            }
        } else if (caseIndex == 3) {
            val a = first as List<Bookmark>
            val b = second as List<Bookmark>
            // Order-sensitive: the same bookIds in another order, or one extra item, return false.
            val oldBookIds = a.map({ it -> it.bookId })
            val newBookIds = b.map({ it -> it.bookId })
            return oldBookIds.equals(newBookIds)
        } else if (caseIndex == 4) {
            val a = first as List<SavedBook>
            val b = second as List<SavedBook>
            // Same bookId sequence check as branch 3, applied to saved books.
            val oldBookIds = a.map({ it -> it.bookId })
            val newBookIds = b.map({ it -> it.bookId })
            return oldBookIds.equals(newBookIds)
        } else {
            val a = first as SaverScope
            val b = second as BottomSheetState
            // Save side of a saver: the sheet's anchoredDraggableState becomes the saved value,
            // and the SaverScope is not consulted.
            return b.anchoredDraggableState
        }
    }
}
