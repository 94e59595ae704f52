/*
 * Derives login state from the stored access token.
 */
package com.jalvolin.android.domain.login

import android.content.Context
import com.jalvolin.common.util.SharedPreferencesStorage

class LoginContext(private val context: Context) {

    /**
     * True only for a non-empty token; a null token throws through the non-null assertion.
     */
    fun isLoggedIn() = SharedPreferencesStorage.getAccessToken(context)!!.isNotEmpty()

}
