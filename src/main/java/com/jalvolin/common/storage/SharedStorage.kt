/*
 * Declares stored app settings behind one interface: popup and review-prompt flags, subscription
 * validity, install and offline-since dates held as Long, the listening cap, and root URLs kept
 * per key. Callers see only typed getters, setters and clear calls.
 */
package com.jalvolin.common.storage

interface SharedStorage {

    fun hasUserSeenDefaultLanguagePopup(pendingChangeKey: String): Boolean
    fun markUserAsSeenDefaultBookFilterPopup(pendingChangeKey: String)
    fun reachOfflineLimit()
    fun clearUserData()
    fun saveSubscription(valid: String)
    fun hasValidSubscription(): Boolean
    fun initInstallDate()
    fun setListeningCapReached(reached: Boolean)
    val isListeningCapReached: Boolean
    val installDate: Long
    val offlineSinceDate: Long
    fun saveOfflineSinceDate()

    fun clearOfflineSinceDate()

    fun saveRootUrl(key: String , enabled: Boolean)
    fun getRootUrl(key: String): String?

    fun saveRootStatusUrl(key: String, enabled: Boolean)
    fun getRootStatusUrl(key: String): String?

    fun hasSeenReviewPrompt(): Boolean
    fun setReviewPromptSeen(shown: Boolean)
}
