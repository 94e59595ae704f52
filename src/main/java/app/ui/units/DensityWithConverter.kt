/*
 * Implements Density with sp conversions delegated to converter, keeping density and fontScale as
 * plain data fields.
 */
package app.ui.units

import fontscaling.UnitConverter
import textunits.textUnitOf

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: UnitConverter,
) : Density {
    override fun Float.toSp(): TextUnit = textUnitOf(converter.toSpValue(this), TextUnitType.Sp)
    override fun Long.toPx(): Float {
        // check throws IllegalStateException for any non-Sp unit, such as Em.
        check(TextUnit(this).type == TextUnitType.Sp) { "Only Sp can convert to Px" }
        return converter.toPxValue(TextUnit(this).value)
    }
}
