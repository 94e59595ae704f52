package app.devicetoken

/**
 * Whether the push token is added to or deleted from the backend; code is the token_action value
 * that UserDeviceTokenWorker reads (0 adds, 1 deletes).
 */
enum class SyncAction(@JvmField val code: Int) {
    Add(0),
    Delete(1),
}
