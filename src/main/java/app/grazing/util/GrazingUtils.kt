/*
 * Groups small helpers with some mutable reflection caches. The helpers cover NaN-checked
 * rounding, packing two floats into one Long, naming layout directions, closing a resource without
 * losing an earlier error, keeping only the forecast hours of one local date, comparing strings
 * while ignoring one wrapping pair of parentheses, and rating one forecast hour for foraging.
 * evaluateGrazingConditions checks its inputs in a fixed order and can add a humidity note to the
 * reading it picks. loadScaleRotateBuilder fills builderConstructor, setRotationDegreesMethod and
 * buildMethod, which stay null until it has run.
 */
package app.grazing.util

import eus.ordunte.core.model.PronosticoHora
import app.weather.DayStatus
import app.weather.IsoDateTimes
import app.weather.SortableComparator
import app.weather.TrafficLightColor
import app.weather.WeatherFormat
import app.weather.WindowPecoreoReading
import java.io.Closeable
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.time.Instant

object GrazingUtils {
    // Cached values
    @JvmField
    var cachedFlag: Boolean? = null
    @JvmField
    var cachedMethod: Method? = null

    @JvmField
    var reflectionLoaded = false
    /**
     * Set by loadScaleRotateBuilder together with setRotationDegreesMethod and buildMethod.
     */
    @JvmField
    var builderConstructor: Constructor<*>? = null
    @JvmField
    var setRotationDegreesMethod: Method? = null
    @JvmField
    var buildMethod: Method? = null

    /**
     * Values beyond the Int range are clamped, so 3e9 gives Int.MAX_VALUE. Inside the range
     * Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2.
     */
    inline fun roundDoubleToInt(value: Double): Int =
        if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
        else if (value > Int.MAX_VALUE) Int.MAX_VALUE
        else if (value < Int.MIN_VALUE) Int.MIN_VALUE
        else Math.round(value).toInt();

    /**
     * Math.round(Float) already returns an Int, so only NaN needs its own check.
     */
    inline fun roundFloatToInt(value: Float): Int =
        if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
        else Math.round(value);

    /**
     * Math.round(Double) returns a Long and saturates at the Long bounds, so no clamping is done
     * here.
     */
    inline fun roundDoubleToLong(value: Double): Long =
        if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
        else Math.round(value);

    /**
     * Each case is an exact equality test, so any value outside the six listed ones maps to
     * "Invalid".
     */
    inline fun layoutDirectionName(layoutDirection: Int): String {
        return when {
            layoutDirection.matchesDirection(1) -> "Ltr"
            layoutDirection.matchesDirection(2) -> "Rtl"
            layoutDirection.matchesDirection(3) -> "Content"
            layoutDirection.matchesDirection(4) -> "ContentOrLtr"
            layoutDirection.matchesDirection(5) -> "ContentOrRtl"
            layoutDirection.matchesDirection(Int.MIN_VALUE) -> "Unspecified"
            else -> "Invalid"
        }
    }

    inline fun Int.matchesDirection(other: Int): Boolean {
        return this == other
    }

    inline fun isSameValue(value: Int, other: Int): Boolean {
        return value == other
    }

    inline fun hasSameValue(value: Int, other: Int): Boolean {
        return value == other
    }

    /**
     * The first float's raw bits fill the high 32 bits and the second float's fill the low 32. The
     * mask stops a negative second value's sign extension from overwriting the high half. For
     * example, (1f, 2f) packs to 0x3F80000040000000.
     */
    inline fun packFloats(val1: Float, val2: Float): Long {
        val i1 = val1.toRawBits().toLong()
        val i2 = val2.toRawBits().toLong() and 4294967295L
        return i1 shl 32 or i2
    }

    /**
     * Uses the same bit layout as packFloats, so the two results are interchangeable.
     */
    inline fun packFloatPair(val1: Float, val2: Float): Long {
        val i1 = val1.toRawBits().toLong()
        val i2 = val2.toRawBits().toLong() and 4294967295L
        return i1 shl 32 or i2
    }

    inline fun packOffset(val1: Float, val2: Float): Long {
        val i1 = val1.toRawBits().toLong()
        val i2 = val2.toRawBits().toLong() and 4294967295L
        return i1 shl 32 or i2
    }

    /**
     * With no cause, an exception from close propagates to the caller. With a cause, it is
     * attached to cause as suppressed, so the caller can still rethrow the original error. A null
     * closeable does nothing.
     */
    inline fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
        when {
            closeable == null -> {}
            cause == null -> closeable.close()
            else ->
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    cause.addSuppressed(e)
                }
        }
    }

    /**
     * A blank date or an empty list gives an empty list. Otherwise each hour's epoch seconds
     * become a LocalDate in IsoDateTimes.zone, and its ISO string (yyyy-MM-dd) must exactly equal
     * fechaIso.
     */
    fun filterHorasByDate(fechaIso: String, horas: List<PronosticoHora>): List<PronosticoHora> {
        if (fechaIso.isBlank() || horas.isEmpty()) return emptyList()

        return horas.mapNotNull { it ->
            val date = Instant.ofEpochSecond(it.timestampSegundos)
                .atZone(IsoDateTimes.zone)
                .toLocalDate()
                .toString()
            it.takeIf { date == fechaIso }
        }.sortedWith(SortableComparator(1))
    }

    fun equalsIgnoringOuterParens(current: String, other: String?): Boolean {
        if (current == other) {
            return true
        }

        if (current.isEmpty()) {
            return false
        }

        // Optimistically assume there's only outer parens
        var parensCount = 0
        // The count tracks nesting depth. It must first return to zero at the last character, or
        // the string is not one wrapped expression. "(a + b)" passes, "(a)(b)" fails at index 2,
        // and "((a)" ends at depth 1.
        current.forEachIndexed { index, value ->
            if (index == 0 && value != '(') {
                return false
            }
            if (value == '(') {
                parensCount++
            } else if (value == ')' && --parensCount == 0 && index != current.length - 1) {
                // Current char is closing the outer parens but is not the last character in
                // the string, so assumption of `(expr)` is invalid
                return false
            }
        }

        // Balanced outer parens: compare the trimmed inner expression
        if (parensCount == 0) {
            // Only one layer is stripped, so "((a))" compares "(a)" with "a" and gives false. A
            // null other also ends as false here.
            val current = current.substring(1, current.length - 1).trim()
            return current == other
        }

        // If we're here parentheses are mismatched so just bail and return false
        return false
    }

    /**
     * The order of the branches sets priority. Missing rain or wind is reported first, then active
     * rain and strong wind. A missing temperature is reported only if neither of those applies.
     */
    fun evaluateGrazingConditions(
        temp: Double?,
        lluvia: Double?,
        vientoKmH: Double?,
        rachaKmH: Double?,
        radiacion: Double?,
        humedad: Int?,
    ): WindowPecoreoReading {
        if (lluvia == null) {
            return WindowPecoreoReading(
                state = DayStatus.SIN_DATOS,
                color = TrafficLightColor.GRIS,
                phrase = "Faltan insumos: no hay lluvia de la hora.",
            )
        }

        // The stronger of the two model winds is used. With vientoKmH 20 and rachaKmH null it is 20.
        // When both are null the reading is SIN_DATOS.
        val viento = listOfNotNull(vientoKmH, rachaKmH).maxOrNull()
            ?: return WindowPecoreoReading(
                state = DayStatus.SIN_DATOS,
                color = TrafficLightColor.GRIS,
                phrase = "Faltan insumos: no hay viento de modelo.",
            )

        // Radiation above 300 counts as sun. A null radiation counts as no sun.
        val hasRecentSun = radiacion != null && radiacion > 300.0

        val result =
            when {
                // More than 0.1 of rain gives red whatever the other inputs are.
                lluvia > 0.1 -> WindowPecoreoReading(
                    state = DayStatus.DESFAVORABLE,
                    color = TrafficLightColor.ROJO,
                    phrase = "Lluvia activa: pecoreo interrumpido.",
                )

                viento > 35.0 -> WindowPecoreoReading(
                    state = DayStatus.DESFAVORABLE,
                    color = TrafficLightColor.ROJO,
                    phrase = "Viento excesivo: rachas de ${viento.toInt()} km/h",
                )

                temp == null -> WindowPecoreoReading(
                    state = DayStatus.SIN_DATOS,
                    color = TrafficLightColor.GRIS,
                    phrase = "Faltan insumos: no hay temperatura de la hora.",
                )

                temp < 10.0 -> WindowPecoreoReading(
                    state = DayStatus.DESFAVORABLE,
                    color = TrafficLightColor.ROJO,
                    phrase = "Temperatura baja: ${WeatherFormat.formatOneDecimal(temp)} °C",
                )

                // Wind above 24 and up to 35 gives amber only once the temperature is at least 10,
                // because the cold-temperature branch above is checked first.
                viento > 24.0 -> WindowPecoreoReading(
                    state = DayStatus.MARGINAL,
                    color = TrafficLightColor.AMBAR,
                    phrase = "Viento dificulta el retorno.",
                )

                // This branch covers 10 to below 12. For example, 11.5 with radiation 400 gives
                // amber with sun, while 10.5 or no sun gives red.
                temp < 12.0 -> {
                    if (temp >= 11.0 && temp <= 14.0 && hasRecentSun) {
                        WindowPecoreoReading(
                            state = DayStatus.MARGINAL,
                            color = TrafficLightColor.AMBAR,
                            phrase = "Ventana abierta con sol",
                        )
                    }
                    else {
                        WindowPecoreoReading(
                            state = DayStatus.DESFAVORABLE,
                            color = TrafficLightColor.ROJO,
                            phrase = "Temperatura baja: ${WeatherFormat.formatOneDecimal(temp)} °C",
                        )
                    }
                }

                // From 12 to below 16, sun gives green; otherwise the reading is amber for cool
                // air.
                temp < 16.0 -> {
                    if (hasRecentSun) {
                        WindowPecoreoReading(
                            state = DayStatus.FAVORABLE,
                            color = TrafficLightColor.VERDE,
                            phrase = "Ventana abierta con sol",
                        )
                    } else {
                        WindowPecoreoReading(
                            state = DayStatus.MARGINAL,
                            color = TrafficLightColor.AMBAR,
                            phrase = "Inicio de pecoreo: aire fresco.",
                        )
                    }
                }

                else -> {
                    WindowPecoreoReading(
                        state = DayStatus.FAVORABLE,
                        color = TrafficLightColor.VERDE,
                        phrase = "Ventana abierta",
                    )
                }
            }

        // Humidity of 90 or more keeps the chosen state and color and only adds a note to the
        // phrase. The early SIN_DATOS returns never reach this point, and the SIN_DATOS result for
        // a missing temperature is excluded.
        if (humedad != null && humedad >= 90 && result.state != DayStatus.SIN_DATOS) {
            return WindowPecoreoReading(
                state = result.state,
                color = result.color,
                phrase = "${result.phrase} Rocío y humedad retrasan el secado.",
            )
        }
        return result
    }

    /**
     * Reflection runs only while any of the three cached members is null, so later calls are
     * cheap. If a lookup throws, the members set before it stay set, and the next call looks all
     * of them up again.
     */
    fun loadScaleRotateBuilder() {
        if (!(builderConstructor != null &&
                setRotationDegreesMethod != null &&
                buildMethod != null)) {
            // Class.forName throws ClassNotFoundException if the media3 effect library is not on
            // the classpath.
            val scaleRotateTransformationBuilderClass: Class<*> =
                    Class.forName(
                                    "androidx.media3.effect.ScaleAndRotateTransformation\$Builder"
                            )

            builderConstructor = scaleRotateTransformationBuilderClass.getConstructor()
            // The primitive float type makes the lookup match setRotationDegrees(float) rather
            // than a version that takes a boxed Float.
            setRotationDegreesMethod =
                    scaleRotateTransformationBuilderClass.getMethod(
                            "setRotationDegrees",
                            Float::class.javaPrimitiveType,
                    )
            buildMethod = scaleRotateTransformationBuilderClass.getMethod("build")
        }
    }
}
