package com.jalvolin.android.common.util

import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.jalvolin.domainmodels.Book

object BookCopyrightStringHelper {

    @JvmStatic
    @VisibleForTesting
    internal fun buildCopyrightOwnersString(format: String, ownerList: Collection<Book.CopyrightOwner>?): String {

        val sb = StringBuilder()
        if (ownerList == null) {
            return sb.toString()
        }
        val itr = ownerList.iterator()
        while (itr.hasNext()) {
            val owner = itr.next()
            // A year of 0 means no year is printed.
            if (owner.year != 0) {
                sb.append("© ")
                sb.append(owner.year)
                sb.append(" ")
                sb.append(owner.name).append(" (").append(format).append(")")
            } else {
                sb.append("© ")
                sb.append(owner.name).append(" (").append(format).append(")")
            }

            if (itr.hasNext()) {
                sb.append("\n")
            }
        }
        // The trailing newline is only added when at least one owner was written.
        if (!TextUtils.isEmpty(sb.toString())) {
            sb.append("\n")
        }
        return sb.toString()
    }

}
