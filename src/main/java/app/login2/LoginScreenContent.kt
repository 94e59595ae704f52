/*
 * Supplies five small composable bodies behind one three-argument function type, chosen by kind: a
 * Google sign-up button, a spacer with a privacy policy row, a snackbar with an action, a rate-us
 * row, or an empty reviews state. Every body casts its arguments to a composer and an Int flag
 * word. It skips itself when the flags and the composer say nothing changed, and otherwise emits
 * its UI wired to onClick. Where a click action is built, it is remembered in the composition and
 * rebuilt only when its inputs change.
 */
package app.login2

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.ClickAction
import app.booklist.compose.SettingsActionItems
import app.booklist.compose.SettingsItems
import app.bottomsheet.DefaultDecoration
import app.dispatch3.UiComponents
import app.reviews.ui.ReviewsComposablesKt
import app.spacing.SpacerComposable
import app.api3.ComposeUtils
import app.ui.feedback.SnackbarUtils
import app.ui2.UiHelpers

/**
 * kind is fixed at construction, so one instance always renders the same body. The arguments'
 * runtime types must match that body, or the casts throw ClassCastException.
 */
class LoginScreenContent(
    private val onClick: () -> Unit,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, anyComposer: Any?, changed: Any?) {
        when (kind) {
            0 -> {
                val onLoginGoogle = p1 as () -> Unit
                val composer = anyComposer as Composer
                // changed is the caller's flag word, and its low three bits describe the first
                // argument.
                var dirty = (changed as Number).toInt()
                // When those bits are 0 the caller gave no answer, so the composer compares the
                // lambda instance itself: 4 means changed and 2 means unchanged.
                if (dirty and 0xE == 0) {
                    dirty = dirty or (if (composer.changedInstance(onLoginGoogle)) 4 else 2)
                }
                // Skips only if the masked flags equal 18 (an unchanged lambda gives 2, plus bit
                // 16, with bits 1, 8 and 64 clear) and the composer permits skipping. For example,
                // dirty 18 skips and dirty 20 recomposes.
                if (dirty and 0x5B == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = HorizontalAlignElement(i0.a_2.o)
                    val text = ComposeUtils.getStringRes(R.string.sign_up_with_google, composer)
                    composer.startReplaceGroup(-646363674)
                    // The action is stale when the lambda was reported changed (low bits 4) or
                    // when onClick changed since the last composition.
                    val invalid = (dirty and 0xE == 4) or composer.changed(onClick)
                    var action: Any? = composer.rememberedValue()
                    // Composer.Empty marks the first composition, when nothing is stored yet.
                    // Otherwise the stored action is reused, so LabelledActionButton sees the same
                    // object.
                    if (invalid || action === Composer.Empty) {
                        action = LoginButtonAction(onClick, onLoginGoogle, 0)
                        composer.updateRememberedValue(action)
                    }
                    composer.endReplaceGroup()
                    UiHelpers.LabelledActionButton(
                        modifier,
                        text,
                        action as () -> Unit,
                        composer,
                        0,
                        0
                    )
                }
            }

            1 -> {
                val composer = anyComposer as Composer
                val dirty = (changed as Number).toInt()
                // With no argument to compare, this body skips only when bit 16 is set, bits 1 and
                // 64 are clear, and the composer is skipping.
                if (dirty and 0x51 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    // The same large vertical spacing is used both for the spacer and for the
                    // padding of the row below it.
                    SpacerComposable.Spacer(
                        composer,
                        androidx.compose.foundation.layout.d_2.e(
                            modifier,
                            UiComponents.getDimenRes(R.dimen.vertical_spacing_large, composer)
                        )
                    )
                    val paddedModifier = androidx.compose.foundation.layout.a_2.j(
                        modifier,
                        UiComponents.getDimenRes(R.dimen.vertical_spacing_large, composer)
                    )
                    val labelText = ComposeUtils.getStringRes(R.string.pref_profile_preferences_privacy_policy, composer)
                    composer.startReplaceGroup(-755372048)
                    // Only onClick can make the remembered ClickAction stale here, since this body
                    // takes no other input.
                    val invalid = composer.changed(onClick)
                    var action: Any? = composer.rememberedValue()
                    if (invalid || action === Composer.Empty) {
                        action = ClickAction(onClick, 2)
                        composer.updateRememberedValue(action)
                    }
                    composer.endReplaceGroup()
                    SettingsItems.MultiLineItem(
                        paddedModifier,
                        labelText,
                        DefaultDecoration,
                        false,
                        0.0f,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        0,
                        action as () -> Unit,
                        composer,
                        0,
                        0,
                        8184
                    )
                }
            }

            2 -> {
                val data = p1 as SnackbarData
                val composer = anyComposer as Composer
                var dirty = (changed as Number).toInt()
                // Compares the SnackbarData by equality through changed, not by instance as the
                // Google button body does.
                if (dirty and 0xE == 0) {
                    dirty = dirty or (if (composer.changed(data)) 4 else 2)
                }
                if (dirty and 0x5B == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val message = data.visuals
                    val action = message.actionLabel
                    // A missing action label becomes an empty string. onClick is passed unwrapped,
                    // so no remembered action is built for snackbars.
                    SnackbarUtils.SnackbarWithAction(
                        message.message,
                        action ?: "",
                        onClick,
                        composer,
                        0
                    )
                }
            }

            3 -> {
                val composer = anyComposer as Composer
                val dirty = (changed as Number).toInt()
                if (dirty and 0x51 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // onClick goes straight to the row, so this body remembers nothing and is
                    // skipped only through the flag check above.
                    SettingsActionItems.ActionItem(
                        null,
                        R.drawable.ic_star_24dp,
                        0L,
                        ComposeUtils.getStringRes(R.string.settings_rate_us, composer),
                        null,
                        false,
                        0L,
                        onClick,
                        composer,
                        0,
                        117
                    )
                }
            }

            else -> {
                val composer = anyComposer as Composer
                val dirty = (changed as Number).toInt()
                if (dirty and 0x51 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Reached for every kind other than 0 to 3, including negative values.
                    ReviewsComposablesKt.EmptyState(
                        onClick,
                        composer,
                        0
                    )
                }
            }
        }
    }
}
