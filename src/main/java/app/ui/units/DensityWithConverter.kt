/*
 * Implements Density by sending sp-to-px and px-to-sp conversion to the given FontConverter; these
 * two methods never read density or fontScale.
 */
package app.ui.units

import app.ui.fonts.FontConverter
import app.ui.util.ModificadoresUtil

/**
 * [Density] que delega la conversión entre sp y px al [FontConverter].
 */
data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: FontConverter,
) : Density {

    /**
     * Any unit other than sp throws IllegalStateException through error, so callers must pass sp
     * values.
     */
    override fun toPx(sp: TextUnit): Float = when (TextUnitUtils.typeOf(sp)) {
        TextUnitType.Sp -> converter.convertSpToPx(TextUnitUtils.valueOf(sp))
        else -> error("Only Sp can convert to Px")
    }

    /**
     * The converter's float result is packed back into a TextUnit typed as Sp.
     */
    override fun toSp(px: Float): TextUnit =
        ModificadoresUtil.pack(converter.convertPxToSp(px), TextUnitType.Sp)
}
