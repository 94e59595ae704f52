package com.jalvolin.bookrepository

import androidx.annotation.StringRes
import com.jalvolin.android.R
import com.jalvolin.userbooks.api.BookDto
import org.joda.time.DateTime

data class Book(
    val id: Int,
    val title: String,
    val shareUrl: String,
    val summary: String,
    val averageRating: Float,
    val cover: String,
    val language: String,
    val published: DateTime?,
    val ebookLength: Int?,
    val audiobookLength: Int?,
    val series: Series?,
    val relatedReadingsUrl: String?,
    val genres: List<Genre>?,
    val editions: List<Edition>?,
    val upcomingEditions: List<Edition>?,
    val contentTypeTags: List<String>
) {
    companion object {
        /**
         * Callable from Java as Book.convert(dto). An unrecognised format throws
         * IllegalArgumentException, which propagates to the caller, so a caller mapping many
         * editions loses the whole batch unless it catches it.
         */
        @JvmStatic
        fun convert(bookEditionDto: BookDto.Edition): Edition =
            Edition(
                id = bookEditionDto.id,
                isbn = bookEditionDto.isbn ?: "",
                format = when (bookEditionDto.format) {
                    // Matching is exact and case-sensitive against Format.type: "audioBook" gives
                    // AudioBook, while "AudioBook" or "ebook" falls to the else branch and throws.
                    Edition.Format.AudioBook.type -> Edition.Format.AudioBook
                    Edition.Format.EBook.type -> Edition.Format.EBook
                    else -> {
                        throw IllegalArgumentException("Invalid book format!")
                    }
                },
                language = bookEditionDto.language ?: "",
                published = bookEditionDto.published.dateTimOrNull(),
                jalvoLinPublishDate = bookEditionDto.jalvoLinPublishDate.dateTimOrNull(),
                jalvoLinUnpublishDate = bookEditionDto.jalvoLinUnpublishDate.dateTimOrNull(),
                publisher = bookEditionDto.publisher,
                copyrightOwners = bookEditionDto.copyrightOwners?.map { copyrightOwner ->
                    CopyrightOwner(
                        year = copyrightOwner.year,
                        name = copyrightOwner.name ?: ""
                    )
                } ?: emptyList(),
                contributors = bookEditionDto.contributors?.map { contributor ->
                    Contributor(
                        id = contributor.id,
                        firstName = contributor.firstName ?: "",
                        lastName = contributor.lastName ?: "",
                        displayName = contributor.displayName ?: "",
                        role = Contributor.Role.values().find { it.type == contributor.role }
                            ?: Contributor.Role.Unknown,
                        description = contributor.description ?: "",
                        booksUrl = contributor.booksUrl
                    )
                } ?: emptyList()
            )
    }

    data class Edition(
        val id: Int,
        val isbn: String,
        val format: Format,
        val language: String,
        val published: DateTime?,
        val jalvoLinPublishDate: DateTime?,
        val jalvoLinUnpublishDate: DateTime?,
        val publisher: String?,
        val copyrightOwners: List<CopyrightOwner>,
        val contributors: List<Contributor>
    ) {
        /**
         * type is the API string that convert compares with the DTO format, so renaming it changes
         * which editions parse.
         */
        enum class Format(val type: String) {
            EBook("eBook"),
            AudioBook("audioBook")
        }
    }

    data class Contributor(
        val id: Int,
        val firstName: String,
        val lastName: String,
        val displayName: String,
        val role: Role,
        val description: String,
        val booksUrl: String?
    ) {
        /**
         * type is the API role string that convert looks up. displayRole is a string resource used
         * for showing the role and is left null for Unknown.
         */
        enum class Role(
            val type: String,
            @StringRes val displayRole: Int? = null
        ) {
            Author("bb-author", R.string.general_contributor_author),
            Translator("bb-translator", R.string.general_contributor_translator),
            Narrator("bb-narrator", R.string.general_contributor_narrator),
            /**
             * convert falls back to this entry when no entry's type equals the DTO role, so
             * unexpected roles still map instead of failing.
             */
            Unknown("bb-unknownrole")
        }
    }

    /**
     * The defaults let an owner be built with no year or name. convert always passes a name, using
     * "" when the DTO's name is null.
     */
    data class CopyrightOwner(
        val year: Int? = null,
        val name: String = ""
    )

    data class Genre(
        val genreId: Int,
        val name: String,
        val parentId: Int?,
        val booksUrl: String
    )

    data class Series(
        val id: Int,
        val count: Int,
        val name: String,
        val partNumber: Int?,
        val url: String?
    )
}
