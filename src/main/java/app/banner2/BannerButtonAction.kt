package app.banner2

import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement

// Forwards the button's target to the click handler; every index does the same.
class BannerButtonAction(
    val onClick: Function1<Any?, Unit>,
    val button: DynamicBannerElement.Button,
    val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // Each call runs the handler exactly once, whatever the index, with negative or
        // out-of-range values falling into the else branch.
        when (index) {
            0 -> onClick.invoke(button.target)
            1 -> onClick.invoke(button.target)
            2 -> onClick.invoke(button.target)
            else -> onClick.invoke(button.target)
        }
    }
}
