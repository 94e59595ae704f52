/*
 * Declares how a cast load failure is turned into a message string for the user.
 */
package com.jalvolin.audioplayer.errormessage

import com.jalvolin.chromecast.CastManager

interface CastPlayerErrorMessageProvider {

    fun getLocalizedStringForError(exception: CastManager.CastLoadException): String
}
