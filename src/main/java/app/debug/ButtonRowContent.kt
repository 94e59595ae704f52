/*
 * Supplies composable content lambdas for a button row: type 0 emits an Unlink label, type 1 an
 * icon, a spacer and an account-link label, and any other type wraps a passed click callback in a
 * remembered ClickActions and shows a Button whose content comes from
 * ButtonContents.buttonContent. The first two types capture no state, so the companion keeps one
 * shared instance of each.
 */
package app.debug

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.ClickActions
import app.ui.common.SpacerComposable

class ButtonRowContent(val type: Int) : (Any?, Any?, Any?) -> Unit {
	
	override fun invoke(first: Any?, composerArg: Any?, changedArg: Any?) {
		when (type) {
			0 -> {
				val composer = composerArg as Composer
				val changed = (changedArg as Number).toInt()
				if ((changed and 0x51) == 16 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					Text(
						"Unlink",
						null,
						0L,
						0L,
						null,
						null,
						null,
						0L,
						null,
						null,
						0L,
						0,
						false,
						0,
						0,
						null,
						null,
						composer,
						6,
						0,
						131070
					)
				}
			}
			1 -> {
				val composer = composerArg as Composer
				val changed = (changedArg as Number).toInt()
				if ((changed and 0x51) == 16 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					Icon(a.a_2.a0(2131231083, composer), null, null, o0.r_2.i, composer, 3128, 4)
					SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.q(Modifier, 8f))
					Text(
						"Link your Pagewise account with Google",
						null,
						0L,
						0L,
						null,
						null,
						null,
						0L,
						null,
						null,
						0L,
						0,
						false,
						0,
						0,
						null,
						null,
						composer,
						6,
						0,
						131070
					)
				}
			}
			else -> {
				val onClick = first as () -> Unit
				val composer = composerArg as Composer
				var changed = (changedArg as Number).toInt()
				// If the caller left these low bits unset, the composer is asked whether onClick
				// changed: a changed callback ORs in 4 and an unchanged one 2, so an input of 0
				// becomes 4 for a new lambda.
				if ((changed and 0xe) == 0) {
					changed = changed or if (composer.changed(onClick)) 4 else 2
				}
				if ((changed and 0x5b) == 18 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					val modifier = HorizontalAlignElement(i0.a_2.o)
					// This replace group must be closed by endReplaceGroup before Button is
					// called, so the remembered slot stays paired with this key.
					composer.startReplaceGroup(1515949526)
					val invalid = (changed and 0xe) == 4
					// Reuses the remembered click action unless onClick changed
					var remembered = composer.rememberedValue()
					// An empty slot on first composition also creates the wrapper.
					if (invalid || remembered == Composer.Empty) {
						remembered = ClickActions(onClick, 12)
						composer.updateRememberedValue(remembered)
					}
					val buttonClick = remembered as () -> Unit
					composer.endReplaceGroup()
					Button(
						buttonClick,
						modifier,
						false,
						null,
						null,
						null,
						null,
						null,
						null,
						ButtonContents.buttonContent,
						composer,
						805306368,
						508
					)
				}
			}
		}
	}

	companion object {
		@JvmField
		val unlinkContent = ButtonRowContent(0)

		@JvmField
		val linkAccountContent = ButtonRowContent(1)
	}
}
