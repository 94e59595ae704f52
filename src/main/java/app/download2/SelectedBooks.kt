package app.download2

/**
 * Data class representing the state of the selected books in the download activity.
 * 
 * This class holds information about how many books are selected and the list of selected books.
 */
data class SelectedBooks(
  /**
   * The number of books that are currently selected
   */
  val selectedBooksCount: Int,
  
  /**
   * The list of books that are currently selected
   */
  val selectedBooks: List<DownloadedBook>
)
