/*
 * Maps every cast load failure to the same general error string and ignores the exception's
 * details; the context is used only to look up that string resource.
 */
package com.jalvolin.audioplayer.errormessage

import android.content.Context
import com.jalvolin.android.R
import com.jalvolin.chromecast.CastManager

class DefaultCastPlayerErrorMessageProvider(
    private val context: Context
) : CastPlayerErrorMessageProvider {

    override fun getLocalizedStringForError(exception: CastManager.CastLoadException): String {
        return context.getString(R.string.alert_general_error_message)
    }
}
