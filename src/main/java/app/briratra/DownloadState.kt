package app.briratra

/**
 * State of the download queue as the download header shows it: Idle, Downloading(count),
 * Finished or RetryableErrorWarning.
 */
abstract class DownloadState
