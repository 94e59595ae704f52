/*
 * Captures every argument of one TextField call and replays it when invoked as a Compose content
 * lambda, so a recomposition can restart the field with the same values.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Restarts [TextField] with the arguments it was first composed with.
 */
public class TextFieldContent(
  private val modifier: Modifier,
  private val placeholder: String,
  private val text: String,
  private val maxLines: Int,
  private val label: String?,
  private val enabled: Boolean,
  private val isError: Boolean?,
  private val errorText: String?,
  private val textType: TextType,
  private val keyboardSettings: R0.l_2?,
  private val maxLength: Int,
  private val inputTransformation: R0.E_2?,
  private val onTextChange: Function1<String, Unit>,
  private val onDone: Function0<Unit>?,
  private val onFocusChange: Function1<Boolean, Unit>?,
  private val onLengthChange: Function1<Int, Unit>?,
  private val trailingContent: Function2<Composer, Int, Unit>?,
  private val changedFlags: Int,
  private val changedFlags1: Int,
  private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {

  public override fun invoke(composer: Composer, changed: Int): Unit {
    // The incoming changed value is ignored. Only the first captured flag word gets bit 0 set, the
    // second goes through updateChangedFlags unchanged, and defaultFlags is passed raw.
    TextField(
      modifier,
      placeholder,
      text,
      maxLines,
      label,
      enabled,
      isError,
      errorText,
      textType,
      keyboardSettings,
      maxLength,
      inputTransformation,
      onTextChange,
      onDone,
      onFocusChange,
      onLengthChange,
      trailingContent,
      composer,
      updateChangedFlags(changedFlags or 1),
      updateChangedFlags(changedFlags1),
      defaultFlags
    )
  }
}
