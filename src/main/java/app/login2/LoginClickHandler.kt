package app.login2

// mode 0 and 1: login click with email and password; otherwise: header click with URL and optional text
internal class LoginClickHandler(private val onClick: (String, String) -> Unit, private val firstText: String, private val secondText: String?, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // Modes 0 and 1 throw NullPointerException if secondText is null; other modes pass an
            // empty string.
            0 -> onClick(firstText, secondText!!)
            1 -> onClick(firstText, secondText!!)
            else -> onClick(firstText, secondText ?: "")
        }
    }
}
