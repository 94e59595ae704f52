/*
 * These lookups fall back to a default flag drawable and the English name when the language is
 * null.
 */
package com.jalvolin.android.domain.api.storage.market

import com.jalvolin.android.R

fun SupportedLanguages?.safeLanguageFlag(): Int = this?.flagDrawableResId ?: R.drawable.ic_flag_default

fun SupportedLanguages?.safeLanguageName(): Int = this?.translatedNameResId ?: R.string.language_english
