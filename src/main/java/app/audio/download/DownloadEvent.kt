package app.audio.download

/** A change in the download of the book that is playing: completed with a file, or finished. */
abstract class DownloadEvent
