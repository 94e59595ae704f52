package com.jalvolin.userbooks.db

import android.os.Parcelable
import androidx.room.Entity
import com.jalvolin.domainmodels.Book
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/**
 * Latest reading and listening position of a book
 */
@Entity(primaryKeys = ["bookId"])
@Parcelize
data class Bookmark(
    @JvmField val bookId: Int,
    val latestUpdate: DateTime,
    val latestFormat: Book.Edition.Format,
    val ebookPosition: String? = null,
    val audioBookPosition: Int? = null,
    val progress: Double? = null
) : Parcelable
