package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.jalvolin.android.R

/**
 * Text styles built once when the object initializes. They are read as static fields; the object
 * carries no other state.
 */
object Typography {
    // fontFamily lists two font entries. Only the second carries FontWeight.Bold.
    @JvmField val fontFamily: FontFamily = FontFamily(Font(R.font.haffer_regular), Font(R.font.haffer_bold, FontWeight.Bold))

    // Display styles use their own two-entry font list, built with the same pattern as
    // fontFamily. displayBase feeds displayLarge through titleLarge. textBase and labelBase below
    // feed the remaining styles.
    private val displayBase = TextStyle(
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(Font(R.font.teodor_regular), Font(R.font.teodor_bold, FontWeight.Bold)),
        letterSpacing = 0.sp
    )

    // Each copy sets only the font size and the line height; for example, displayMedium gets 34
    // and 41.
    @JvmField val displayLarge: TextStyle = displayBase.copy(fontSize = 60.sp, lineHeight = 60.sp)
    @JvmField val displayMedium: TextStyle = displayBase.copy(fontSize = 34.sp, lineHeight = 41.sp)
    @JvmField val displaySmall: TextStyle = displayBase.copy(fontSize = 28.sp, lineHeight = 34.sp)
    @JvmField val headlineLarge: TextStyle = displayBase.copy(fontSize = 22.sp, lineHeight = 26.sp)
    @JvmField val headlineMedium: TextStyle = displayBase.copy(fontSize = 20.sp, lineHeight = 24.sp)
    @JvmField val headlineSmall: TextStyle = displayBase.copy(fontSize = 17.sp, lineHeight = 20.sp)
    @JvmField val titleLarge: TextStyle = displayBase.copy(fontSize = 15.sp, lineHeight = 18.sp)

    // textBase reads fontFamily, so fontFamily must stay assigned before this line.
    private val textBase = TextStyle(fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.sp)
    @JvmField val titleMedium: TextStyle = textBase.copy(fontSize = 30.sp, lineHeight = 30.sp)
    @JvmField val titleSmall: TextStyle = textBase.copy(fontSize = 20.sp, lineHeight = 24.sp)
    @JvmField val bodyLarge: TextStyle = textBase.copy(fontSize = 17.sp, lineHeight = 20.sp)
    @JvmField val bodyMedium: TextStyle = textBase.copy(fontSize = 15.sp, lineHeight = 28.sp)
    @JvmField val bodySmall: TextStyle = textBase.copy(fontSize = 13.sp, lineHeight = 15.sp)

    // Label styles differ from textBase only by their font weight.
    private val labelBase = TextStyle(fontWeight = FontWeight.Normal, fontFamily = fontFamily, letterSpacing = 0.sp)
    @JvmField val labelLarge: TextStyle = labelBase.copy(fontSize = 17.sp, lineHeight = 23.sp)
    @JvmField val labelMedium: TextStyle = labelBase.copy(fontSize = 15.sp, lineHeight = 20.sp)
    @JvmField val labelSmall: TextStyle = labelBase.copy(fontSize = 13.sp, lineHeight = 16.sp)
    @JvmField val captionText: TextStyle = labelBase.copy(fontSize = 10.sp, lineHeight = 12.sp)
}
