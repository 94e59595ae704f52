/*
 * Returns a regex match's whole matched text, usable as a function value.
 */
package com.jalvolin.android.signup

import kotlin.text.MatchResult

object MatchValueSelector: (MatchResult) -> String {
  override fun invoke(match: MatchResult): String {
    return match.value
  }
}
