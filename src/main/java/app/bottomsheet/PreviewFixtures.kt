/*
 * Holds fixed sample domain values for previews: a book, a review, a category and a list of
 * swift-review categories. Every value is built from literal arguments and nothing here reads or
 * changes them after construction. The values share no state, and none of them refers to another.
 */
package app.bottomsheet

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.review.SwiftReviewCategory
import com.jalvolin.domainmodels.review.SwiftReviewCategoryType
import com.jalvolin.domainmodels.review.SwiftReviewItem
import org.joda.time.DateTime

/**
 * A Kotlin object builds its properties once, in declaration order, the first time it is accessed.
 * This makes sampleBook exist before sampleReview, sampleCategory and sampleCategories2. Because
 * the object is private at top level, only code in this file can reach it.
 */
private object PreviewFixtures {
    val sampleBook =
        Book(
            452,
            "I farans riktning",
            "Andlöst spännande vinterdrama i ett iskallt, ödsligt Sandhamn",
            "Swedish",
            DateTime.parse("2013-05-20T00:00:00+00:00"),
            1987,
            Book.Rating(
                avg = 0f,
                count = 0,
                distribution = Book.Rating.RatingDistribution(0, 0, 0, 0, 0),
            ),
            Book.Rating(
                avg = 0f,
                count = 0,
                distribution = Book.Rating.RatingDistribution(0, 0, 0, 0, 0),
            ),
            "https://images.bookstore.example/book-covers/coverimage-9789173486910-provforlagen-2016-08-18.jpg?w=400",
            "https://www.bookstore.example/bok/452",
            44593,
            322,
            listOf(
                Book.Edition(
                    "9789173486910",
                    Book.Edition.Format.AudioBook,
                    DateTime.parse("2013-05-20T00:00:00+00:00"),
                    DateTime.parse("2013-05-20T00:00:00+00:00"),
                    null,
                    listOf(
                        Book.CopyrightOwner(
                            id = 2020,
                            name = "Example Audio",
                        ),
                    ),
                    listOf(
                        Book.Contributor(
                            id = 1374,
                            name = "Anna Exempel",
                            role = Book.Contributor.Role.Author,
                            books = "https://api.bookstore.example/api/search/books?offset=0&limit=50&author=Anna%20Exempel",
                        ),
                        Book.Contributor(
                            id = 1375,
                            name = "MariaProv",
                            role = Book.Contributor.Role.Narrator,
                            books = "https://api.bookstore.example/api/search/books?offset=0&limit=50&narrator=Maria%20Prov",
                        ),
                    ),
                    false,
                    "Provförlagen",
                    Book.SingleSalesInfo(availability = DateTime("2013-05-15T00:00:00+00:00")),
                ),
                Book.Edition(
                    "9789137140391",
                    Book.Edition.Format.Ebook,
                    DateTime.parse("2013-05-15T00:00:00+00:00"),
                    DateTime.parse("2013-05-15T00:00:00+00:00"),
                    null,
                    listOf(
                        Book.CopyrightOwner(
                            id = 2020,
                            name = "Exempelförlaget",
                        ),
                    ),
                    listOf(
                        Book.Contributor(
                            id = 614,
                            name = "Karin Testsson",
                            role = Book.Contributor.Role.CoverArtist,
                            books = "https://api.bookstore.example/api/search/books?offset=0&limit=50",
                        ),
                        Book.Contributor(
                            id = 1374,
                            name = "Anna Exempel",
                            role = Book.Contributor.Role.Author,
                            books = "https://api.bookstore.example/api/search/books?offset=0&limit=50&author=Anna%20Exempel",
                        ),
                    ),
                    false,
                    "Provförlagen",
                    Book.SingleSalesInfo(availability = DateTime("2013-05-15T00:00:00+00:00")),
                ),
            ),
            emptyList(),
            listOf(
                Book.Genre(
                    id = 11,
                    name = "Deckare",
                    limit = 5,
                    list = "https://api.bookstore.example/api/categories/11/books?offset=0&limit=50",
                ),
                Book.Genre(
                    id = 222,
                    name = "Sci-fi & Fantasy",
                    limit = 12,
                    list = "https://api.bookstore.example/api/categories/222/books?offset=0&limit=50",
                ),
            ),
            Book.Series(
                id = 21,
                name = "Morden i Sandhamn",
                bookNo = 6,
                bookNoOrder = 1,
            ),
            listOf(
                Book.ContentTypeTag.ContentSynch,
                Book.ContentTypeTag.AudioDrama,
            ),
            "https://api.bookstore.example/api/booklists/relatedreadings/Sweden/452?offset=0&limit=25",
            "https://api.bookstore.example/api/nextcontentviews/452?offset=0&limit=25",
            "https://api.bookstore.example/api/bookview/Sweden/12963",
        )

    /**
     * Uses named arguments, so the order here does not matter. Its bookId and ratings are both
     * 1337, and it carries an empty tag list.
     */
    val sampleReview =
        Review(
            id = "afafjfa",
            bookId = 1337,
            name = "Reviewer",
            message = "This was the best book I have ever read, the suspense throughout the book was something else",
            title = "HARRY POTTER THE G",
            ratings = 1337,
            tags = emptyList(),
        )

    /**
     * Category is built with positional arguments: id 1, a null third argument and an empty list.
     * Its links hold one Link with the GET verb, and the other three link slots are null.
     */
    val sampleCategory =
        Category(
            1,
            "Fakta",
            null,
            emptyList(),
            Category.CategoryLinks(Link("dsa", "GET"), null, null, null),
        )

    /**
     * Six categories hold 14, 10, 10, 3, 8 and 6 items, with ids running from 1 to 51 without gaps
     * or repeats across categories. Each title starts with its own id, so repeated labels stay
     * distinct. In the first category, ids 1 to 7 and 8 to 14 use the same seven words. The same
     * pattern appears at 15–19/20–24, 25–29/30–34, 38–41/42–45 and 46–48/49–51, while the tempo
     * category (35 to 37) has no repeats. The third and fourth categories are NARRATION and the
     * others are BOOK. Only the tempo category sets allowedQuestions, to 1, and the others keep
     * the default.
     */
    val sampleCategories2 =
        listOf(
            SwiftReviewCategory(
                title = "Bokens handling",
                questionType = SwiftReviewCategoryType.BOOK,
                questions =
                    listOf(
                        SwiftReviewItem(
                            id = 1,
                            title = "1-Hoppfull",
                        ),
                        SwiftReviewItem(
                            id = 2,
                            title = "2-Mysig",
                        ),
                        SwiftReviewItem(
                            id = 3,
                            title = "3-Fängslande",
                        ),
                        SwiftReviewItem(
                            id = 4,
                            title = "4-Komplexa karaktärer",
                        ),
                        SwiftReviewItem(
                            id = 5,
                            title = "5-Oväntad vändning",
                        ),
                        SwiftReviewItem(
                            id = 6,
                            title = "6-Orealistisk",
                        ),
                        SwiftReviewItem(
                            id = 7,
                            title = "7-Sorglig",
                        ),
                        SwiftReviewItem(
                            id = 8,
                            title = "8-Hoppfull",
                        ),
                        SwiftReviewItem(
                            id = 9,
                            title = "9-Mysig",
                        ),
                        SwiftReviewItem(
                            id = 10,
                            title = "10-Fängslande",
                        ),
                        SwiftReviewItem(
                            id = 11,
                            title = "11-Komplexa karaktärer",
                        ),
                        SwiftReviewItem(
                            id = 12,
                            title = "12-Oväntad vändning",
                        ),
                        SwiftReviewItem(
                            id = 13,
                            title = "13-Orealistisk",
                        ),
                        SwiftReviewItem(
                            id = 14,
                            title = "14-Sorglig",
                        ),
                    ),
            ),
            SwiftReviewCategory(
                title = "Hur boken är skriven",
                questionType = SwiftReviewCategoryType.BOOK,
                questions =
                    listOf(
                        SwiftReviewItem(
                            id = 15,
                            title = "15-Välskriven",
                        ),
                        SwiftReviewItem(
                            id = 16,
                            title = "16-Originell",
                        ),
                        SwiftReviewItem(
                            id = 17,
                            title = "17-Humoristisk",
                        ),
                        SwiftReviewItem(
                            id = 18,
                            title = "18-Nyskapande",
                        ),
                        SwiftReviewItem(
                            id = 19,
                            title = "19-Ironisk",
                        ),
                        SwiftReviewItem(
                            id = 20,
                            title = "20-Välskriven",
                        ),
                        SwiftReviewItem(
                            id = 21,
                            title = "21-Originell",
                        ),
                        SwiftReviewItem(
                            id = 22,
                            title = "22-Humoristisk",
                        ),
                        SwiftReviewItem(
                            id = 23,
                            title = "23-Nyskapande",
                        ),
                        SwiftReviewItem(
                            id = 24,
                            title = "24-Ironisk",
                        ),
                    ),
            ),
            SwiftReviewCategory(
                title = "Uppläsningen",
                questionType = SwiftReviewCategoryType.NARRATION,
                questions =
                    listOf(
                        SwiftReviewItem(
                            id = 25,
                            title = "25-Rapp",
                        ),
                        SwiftReviewItem(
                            id = 26,
                            title = "26-Uppiggande",
                        ),
                        SwiftReviewItem(
                            id = 27,
                            title = "27-Avslappnade lugn",
                        ),
                        SwiftReviewItem(
                            id = 28,
                            title = "28-Sömnpiller",
                        ),
                        SwiftReviewItem(
                            id = 29,
                            title = "29-Ojämnt tempo",
                        ),
                        SwiftReviewItem(
                            id = 30,
                            title = "30-Rapp",
                        ),
                        SwiftReviewItem(
                            id = 31,
                            title = "31-Uppiggande",
                        ),
                        SwiftReviewItem(
                            id = 32,
                            title = "32-Avslappnade lugn",
                        ),
                        SwiftReviewItem(
                            id = 33,
                            title = "33-Sömnpiller",
                        ),
                        SwiftReviewItem(
                            id = 34,
                            title = "34-Ojämnt tempo",
                        ),
                    ),
            ),
            SwiftReviewCategory(
                title = "Bokens tempo",
                questionType = SwiftReviewCategoryType.NARRATION,
                allowedQuestions = 1,
                questions =
                    listOf(
                        SwiftReviewItem(
                            id = 35,
                            title = "35-Snabb",
                        ),
                        SwiftReviewItem(
                            id = 36,
                            title = "36-Medel",
                        ),
                        SwiftReviewItem(
                            id = 37,
                            title = "37-Långsam",
                        ),
                    ),
            ),
            SwiftReviewCategory(
                title = "Bokens avtryck på dig",
                questionType = SwiftReviewCategoryType.BOOK,
                questions =
                    listOf(
                        SwiftReviewItem(
                            id = 38,
                            title = "38-Life changing",
                        ),
                        SwiftReviewItem(
                            id = 39,
                            title = "39-Game changing",
                        ),
                        SwiftReviewItem(
                            id = 40,
                            title = "40-Lärorik",
                        ),
                        SwiftReviewItem(
                            id = 41,
                            title = "41-Ge nobelpris nu",
                        ),
                        SwiftReviewItem(
                            id = 42,
                            title = "42-Life changing",
                        ),
                        SwiftReviewItem(
                            id = 43,
                            title = "43-Game changing",
                        ),
                        SwiftReviewItem(
                            id = 44,
                            title = "44-Lärorik",
                        ),
                        SwiftReviewItem(
                            id = 45,
                            title = "45-Ge nobelpris nu",
                        ),
                    ),
            ),
            SwiftReviewCategory(
                title = "Rekommenderar du boken?",
                questionType = SwiftReviewCategoryType.BOOK,
                questions =
                    listOf(
                        SwiftReviewItem(
                            id = 46,
                            title = "46-Till alla",
                        ),
                        SwiftReviewItem(
                            id = 47,
                            title = "47-Till de bitna",
                        ),
                        SwiftReviewItem(
                            id = 48,
                            title = "48-Perfekt för bokcirkeln",
                        ),
                        SwiftReviewItem(
                            id = 49,
                            title = "49-Till alla",
                        ),
                        SwiftReviewItem(
                            id = 50,
                            title = "50-Till de bitna",
                        ),
                        SwiftReviewItem(
                            id = 51,
                            title = "51-Perfekt för bokcirkeln",
                        ),
                    ),
            ),
        )
}
