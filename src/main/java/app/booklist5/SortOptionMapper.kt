/*
 * Maps a sort option and its direction to a sort event. Only nine option and direction pairs are
 * mapped. For example, Published ascending gives PUBLISH_DATE_ASC, while Title descending or Poked
 * ascending fall to the else branch and throw IllegalStateException. Callers that map a whole list
 * therefore fail on the first unmapped pair.
 */
package app.booklist5

import com.jalvolin.domainmodels.booklist.BookListSortOption
import sort.BookListSortEvent

@Suppress("ComplexMethod")
fun BookListSortOption.toSortOption(): BookListSortEvent = when {
  this is BookListSortOption.Poked && descending -> BookListSortEvent.POKED_DESC
  this is BookListSortOption.Progress && descending -> BookListSortEvent.PROGRESS_DESC
  this is BookListSortOption.Title && !descending -> BookListSortEvent.TITLE_ASC
  this is BookListSortOption.Author && !descending -> BookListSortEvent.AUTHOR_LAST_NAME_ASC
  this is BookListSortOption.Rating && descending -> BookListSortEvent.RATING_DESC
  this is BookListSortOption.Published && descending -> BookListSortEvent.PUBLISH_DATE_DESC
  this is BookListSortOption.Published && !descending -> BookListSortEvent.PUBLISH_DATE_ASC
  this is BookListSortOption.BookLength && descending -> BookListSortEvent.AUDIO_DURATION_DESC
  this is BookListSortOption.BookLength && !descending -> BookListSortEvent.AUDIO_DURATION_ASC
  else -> error("SortOption doesn't match availableSortOptions")
}
