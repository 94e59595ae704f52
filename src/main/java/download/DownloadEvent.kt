package download

/**
 * What a book action on a list leaves for the screen to show: a download prompt, a confirmation
 * before removing a download, or the handled action itself.
 */
sealed class DownloadEvent
