/*
 * Wraps a password and rates it: scorePassword adds points for length and character mix, and
 * getStrength turns the score into a BannerEvent.
 */
package signup

import java.util.regex.Pattern

data class Password(
  val value: String
) {
  /**
   * Returns -1 for an empty argument, 0 below 6 characters, otherwise 1 to 4. Length checks read
   * the argument and pattern checks read value, and getStrength passes value for both.
   */
  fun scorePassword(password: String): Int {
    var score = 0
    if (password.isEmpty()) return -1
    if (password.length >= 6) {
      val hasUpperCase = Pattern.compile(".*[A-Z].*").matcher(value).find()
      val hasLowerCase = Pattern.compile(".*[a-z].*").matcher(value).find()
      val hasNumber = Pattern.compile(".*[0-9].*").matcher(value).find()
      val onlyNumbers = Pattern.compile("^[a-z0-9]+\$").matcher(value).find()
      // minimum length reached
      score++
      // character variety
      if (hasUpperCase && hasLowerCase && (hasNumber || onlyNumbers) ||
        hasNumber && onlyNumbers) score++

      // length >= 8 chars
      if (password.length >= 8) score++

      // length >= 12 chars
      if (password.length >= 12) score++
    }
    return score
  }

  fun getStrength(): BannerEvent {
    // Example: "abc12345" gets 1 for length, 1 for digits plus only lowercase letters and digits,
    // and 1 for reaching 8, so 3 gives Strong; -1 gives Indeterminate.
    return when (scorePassword(value)) {
      0 -> BannerEvent.TooShort
      1 -> BannerEvent.Weak
      2, 3, 4 -> BannerEvent.Strong
      else -> BannerEvent.Indeterminate
    }
  }
}
