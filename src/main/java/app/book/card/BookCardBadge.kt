package app.book.card

/**
 * A ranked badge on a book card; toIndex gives each kind its place.
 */
sealed class BookCardBadge

object FirstRankBadge : BookCardBadge()

object SecondRankBadge : BookCardBadge()

object FourthRankBadge : BookCardBadge()

data class ListBadge(val type: ListBadgeType) : BookCardBadge()

enum class ListBadgeType { TopList, Personal, Default }
