/*
 * A zero-argument action that passes one fixed value, chosen by its variant, to a single callback.
 */
package app.screens

import app.book.OpenDeveloperMenu
import app.booklist.compose.FindABookClickedEvent
import app.bottomsheet.BottomSheetDismissEvent
import app.onboarding.OnboardingTypeA
import app.onboarding.OnboardingTypeB
import app.evdenor.ReportDismissed

// The variant selects which value is handed to the callback.
class CallbackAction(variant: Int, onAction: (Any?) -> Unit) : () -> Unit {
    private val variant = variant; private val onAction = onAction
    /**
     * Any variant outside 0 to 17, negative ones included, falls through to ReportDismissed.
     */
    override fun invoke() = when (variant) {
        // Variants 0 to 2 each pass a different API base address string.
        0 -> onAction("https://test-api.readerapp.example/api")
        1 -> onAction("https://dev-api.readerapp.example/api")
        2 -> onAction("https://api.readerapp.example/api")
        // Variants 3 and 4 pass true and false.
        3 -> onAction(true)
        4 -> onAction(false)
        5 -> onAction(BottomSheetDismissEvent(true))
        // Variants 6 and 7 both send a new FindABookClickedEvent.
        6 -> onAction(FindABookClickedEvent())
        7 -> onAction(FindABookClickedEvent())
        8 -> onAction(OpenDeveloperMenu)
        // Variants 9 to 13 pass screen identifier strings.
        9 -> onAction("developer-sys-info-screen")
        10 -> onAction("system-dialogs-screen")
        11 -> onAction("view-edit-remote-config-screen")
        12 -> onAction("analytics-event-timeline")
        13 -> onAction("service-outage-screen")
        14 -> onAction(OnboardingTypeA)
        15 -> onAction(OnboardingTypeB)
        // Variants 16 and 17 pass Long values of the same size with opposite signs.
        16 -> onAction(-300000L)
        17 -> onAction(300000L)
        else -> onAction(ReportDismissed)
    }
}
