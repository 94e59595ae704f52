/*
 * Bundles the state and click callback that a language-settings entry needs.
 */
package app.jaldalix

import V.Q0_2

internal data class LanguageSettingsData(
  val selectedAppLanguagesCount: Q0_2<Int>,
  val showLanguageSettings: Boolean,
  val onLanguageSettingClicked: () -> Unit,
)
