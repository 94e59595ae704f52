/*
 * Holds the cast UI state; EMPTY is the hidden default with no device name.
 */
package app.playback

data class ChromecastState(
    val show: Boolean,
    val castDeviceName: String?,
    val forceDarkTheme: Boolean,
) {
    companion object {
        val EMPTY = ChromecastState(false, null, false)
    }
}
