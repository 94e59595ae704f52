/*
 * Composable content that emits one of four button layouts, chosen by opType, with target as the
 * click callback in every case. Types 0 to 2 emit, in turn, an action button, a toggle button, or
 * a text row followed by a divider. Any other opType builds a column holding a centred heading, a
 * spacer and a primary button. All four branches first test the flags together with
 * composer.skipping. When that test passes, they call skipToGroupEnd and emit nothing new.
 */
package app.miretor

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.outline.LayoutOutlines
import app.shared.SharedOutlines
import app.theme.AppTypography
import app.ui.actions.ActionButton
import app.ui.bottomsheets.ClickHandler
import app.ui.buttons.PrimaryButtonType
import app.ui.buttons.SecondaryButtonType
import app.ui.components.PrimaryButton
import app.ui.components.ToggleButton
import app.ui.dividers.Divider
import app.ui.rows.TextRow

// ==========================================
// content lambdas
// ==========================================

class ButtonContentLambda(val target: Function0<Unit>, val opType: Int) : Function2<Composer, Int, Unit> {
    /**
     * All visible text comes from string resources looked up through the composer during
     * composition.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (opType) {
            0 -> {
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ActionButton(
                        null, null, qh.a_2.I(2131952170, composer), 0.0f, null, null, null, false, 0, null, target,
                        composer, 0, 0, 1019,
                    )
                }
            }
            1 -> {
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The test tag lets UI tests find this button as sample-listen-button.
                    ToggleButton(
                        Modifier.testTag("sample-listen-button"), qh.a_2.I(2131952224, composer), SecondaryButtonType,
                        false, 0.0f, null, null, null, null, null, false, null, 0, target, composer, 6, 0, 8184,
                    )
                }
            }
            2 -> {
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The divider sits inside the same branch as the row, so the two are always
                    // skipped or emitted together.
                    TextRow(qh.a_2.I(2131952191, composer), target, composer, 0)
                    Divider(0.0f, 0, 7, 0L, composer, null)
                }
            }
            else -> {
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column layout: title, spacer and button
                    val horizontalAlignment = i0.a_2.o
                    // Group starts must be matched by ends in reverse order. Moving calls between
                    // them changes which group they belong to.
                    composer.startReplaceableGroup(-483455358)
                    val modifier = Modifier
                    val measurePolicy = E.y_2.a(E.m_2.c, horizontalAlignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val constructor = D0.i_2.b
                    val skippableContent = B0.b0_2.i(modifier)
                    if (composer.applier !is Applier<*>) {
                        V.p_2.I()
                    }
                    composer.startReusableNode()
                    // A new layout node is created only while inserting. On recomposition the
                    // existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    V.p_2.X(D0.i_2.e, composer, measurePolicy)
                    V.p_2.X(D0.i_2.d, composer, localMap)
                    val setCompositeKeyHash = D0.i_2.f
                    // The composite key hash is written on first insertion, or whenever the
                    // remembered value no longer equals the current hash.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        LayoutOutlines.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    LayoutOutlines.startContent(0, skippableContent, V.v0_2(composer), composer, 2058660585)
                    val title = qh.a_2.I(2131952135, composer)
                    // The title is centred and uses the app's heading style.
                    val titleStyle = AppTypography.headingStyle
                    S.f2.b(
                        title, null, 0L, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 0, 0, 65022,
                    )
                    SharedOutlines.addSpacer(2131165399, composer, modifier, composer)
                    val buttonText = qh.a_2.I(2131952295, composer)
                    val buttonType = PrimaryButtonType
                    // The handler is remembered. A new ClickHandler wrapping target is built only
                    // on the first pass, or when target has changed, so the button keeps a stable
                    // callback otherwise.
                    composer.startReplaceableGroup(1528243642)
                    val onClick = target
                    val changed = composer.changed(onClick)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue == Composer.Empty) {
                        rememberedValue = ClickHandler(onClick, 20)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val clickHandler = rememberedValue as Function0<Unit>
                    composer.endReplaceableGroup()
                    // The button receives the remembered handler rather than target itself.
                    PrimaryButton(buttonText, buttonType, null, false, null, null, null, 0L, clickHandler, composer, 0, 252)
                    LayoutOutlines.endColumn(composer, false, true, false, false)
                }
            }
        }
    }
}
