package com.jalvolin.domain.manager

/**
 * Provides access to downloaded editions.
 */

interface DownloadedEditionService {
    /**
     * Retrieves the file system path of the downloaded edition for the given ISBN.
     *
     * @param isbn The ISBN of the edition to retrieve
     * @return The file path to the downloaded edition file as a String, or null when it isn't downloaded
     */
    suspend fun getDownloadedEditionFilePath(isbn: String): String?

    /**
     * Retrieves the set of ISBNs for all downloaded and queued editions.
     *
     * @return A set of ISBN strings for all downloaded and queued editions
     */
    suspend fun getDownloadedAndQueuedIsbns():Set<String>
}
