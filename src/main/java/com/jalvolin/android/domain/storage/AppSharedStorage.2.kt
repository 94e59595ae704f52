package com.jalvolin.android.domain.storage

/**
 * Base name for all keys below; each key string is persisted, so renaming one loses values already
 * stored under it.
 */
private const val JALVOLIN_SHARED_PREFERENCES = "bonnierforlagen.se.anfango"
private const val JALVOLIN_SHARED_PREFERENCES_TOKEN = "$JALVOLIN_SHARED_PREFERENCES.usertoken"
private const val JALVOLIN_SHARED_PREFERENCES_REFRESH_TOKEN =
  "$JALVOLIN_SHARED_PREFERENCES.refreshtoken"
private const val JALVOLIN_SHARED_PREFERENCES_ROOT_URL = "$JALVOLIN_SHARED_PREFERENCES.rooturl"
private const val JALVOLIN_SHARED_PREFERENCES_STATUS_URL = "$JALVOLIN_SHARED_PREFERENCES.rootstatusurl"
private const val JALVOLIN_SHARED_PREFERENCES_LISTENING_CAP_REACHED = "$JALVOLIN_SHARED_PREFERENCES.cap.reached"
private const val JALVOLIN_SHARED_PREFERENCES_SUBSCRIPTION = "$JALVOLIN_SHARED_PREFERENCES.subscription"
private const val JALVOLIN_SHARED_PREFERENCES_LANGUAGE_FILTER = "$JALVOLIN_SHARED_PREFERENCES.language_filter"
private const val JALVOLIN_SHARED_PREFERENCES_REVIEW_PROMPT_SEEN = "$JALVOLIN_SHARED_PREFERENCES.review_prompt_seen_2"
/**
 * Public, unlike the other keys, so code outside this file can read these entries by key.
 */
const val JALVOLIN_SHARED_PREFERENCES_USERS_SEEN_LANGUAGE_POPUP = "$JALVOLIN_SHARED_PREFERENCES.default_language_popup_shown"
const val JALVOLIN_SHARED_PREFERENCES_INSTALL_DATE = "$JALVOLIN_SHARED_PREFERENCES.install_date"
private const val JALVOLIN_SHARED_PREFERENCES_OFFLINE_SINCE_DATE = "$JALVOLIN_SHARED_PREFERENCES.last_online_date"
private const val MAX_DEFAULT_LANGUAGE_POPUP_USER_COUNT = 5
