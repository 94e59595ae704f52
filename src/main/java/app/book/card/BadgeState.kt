package app.book.card

/**
 * The special state a book card's badge shows: an upcoming, expiring or owned edition, or a badge.
 */
abstract class BadgeState
