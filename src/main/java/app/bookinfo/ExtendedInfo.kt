/*
 * Groups optional extra book details, mostly as strings plus one duration in seconds. Every field
 * is nullable, so any detail may be absent.
 */
package app.bookinfo

data class ExtendedInfo(
  val publishDateEbook: String?,
  val publishDateAudioBook: String?,
  val translator: String?,
  val editor: String?,
  val audioBookPublisher: String?,
  val ebookPublisher: String?,
  val ebookCopyrightOwners: String?,
  val audioBookCopyrightOwners: String?,
  val audioBookIsbn: String?,
  val eBookIsbn: String?,
  val ebookDurationSeconds: Long?,
  val coverArtists: String?,
  val illustrators: String?,
  val originalPublishYear: String?,
)
