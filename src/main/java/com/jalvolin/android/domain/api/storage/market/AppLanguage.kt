package com.jalvolin.android.domain.api.storage.market

import com.jalvolin.android.R

/**
 * AppLanguage represents a language selection available for a given market.
 * It doesn't give information about if the user has selected this language, use
 * getSelectedAppLanguages() to get a list of currently selected languages.
 */
data class AppLanguage(
  val languageName: String,
  val languageCode: String,
  val isPreSelected: Boolean = false,
  val isDefault: Boolean = false,
  val isOptional: Boolean = true,
  val flagResId: Int = R.drawable.ic_flag_default,
  val translatedNameResId: Int = R.string.language_other,
)
