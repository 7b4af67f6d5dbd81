package app.weather

import eus.ordunte.core.model.AvisoMeteorologico
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.regex.Pattern

/* ── Formato de aviso desde AvisoMeteorologico ───── */

object AvisoFormatter {

    /**
     * Transforma un AvisoMeteorologico en un FormatoAviso listo para mostrar:
     * - title:       "Aviso amarillo · Rachas de viento"
     * - window:      "De 16:00 a 23:00 (5 de enero)"
     * - body:        texto limpio, sin etiquetas HTML ni zona horaria
     * - levelLabel:  "Aviso amarillo"
     */
    fun toAlert(aviso: AvisoMeteorologico): FormatoAviso {
        // Labels depend on the declaration order of the level enum, not on its names. Reordering
        // its constants changes the labels, and a fifth constant throws.
        val levelLabel = when (aviso.nivel.ordinal) {
            0 -> "Sin riesgo"
            1 -> "Aviso amarillo"
            2 -> "Aviso naranja"
            3 -> "Aviso rojo"
            else -> throw NoWhenBranchMatchedException()
        }

        /* ── Tipo de aviso ── */
        // Limpiar el texto de prefijos de aviso y de nivel; el nivel se añade aparte
        var cleanText = aviso.titulo.trim()
        
        // Eliminar prefijos de aviso y de nivel
        val prefixesToRemove = listOf(
            "Aviso.", "Aviso:", "Aviso de", "Aviso por", "Aviso",
            "Nivel amarillo.", "Nivel naranja.", "Nivel rojo.",
            "Nivel amarillo por", "Nivel naranja por", "Nivel rojo por",
            "Nivel amarillo", "Nivel naranja", "Nivel rojo",
            "Amarillo por", "Naranja por", "Rojo por",
            "Amarillo de", "Naranja de", "Rojo de",
            "Amarillo", "Naranja", "Rojo"
        )
        
        // Each prefix is tried once, in list order, on the text left by the previous removals.
        // Longer forms come before shorter ones so their connector goes with them: "Aviso amarillo
        // por viento" loses "Aviso", then "amarillo por", leaving "viento".
        for (prefix in prefixesToRemove) {
            if (cleanText.startsWith(prefix, ignoreCase = true)) {
                cleanText = cleanText.substring(prefix.length).trim()
            }
        }
        
        // Eliminar conectores huérfanos al inicio
        if (cleanText.startsWith("por ", ignoreCase = true)) {
            // 4 and 3 are the lengths of "por " and "de ", trailing space included.
            cleanText = cleanText.substring(4).trim()
        }
        if (cleanText.startsWith("de ", ignoreCase = true)) {
            cleanText = cleanText.substring(3).trim()
        }
        
        // Quitar separadores al inicio del texto limpiado
        val normalizedText = cleanText.trimStart('.', ':', '-', ',', ' ')
        
        // Eliminar información de área del final que comienza con punto antes de "Bizkaia", "Costa", etc.
        val areaPattern = Pattern.compile("\\.\\s*(?:Bizkaia|Encartaciones|Interior|Cantabria|Costa|Nervión|Álava|Gipuzkoa|Iparralde|País Vasco).*$", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        // Drops everything from the first period followed by an area name: "Rachas de viento.
        // Costa de Bizkaia" becomes "Rachas de viento".
        val normalizedWithoutArea = areaPattern.matcher(normalizedText).replaceAll("")
        
        // Quitar separadores al final del texto
        var fullText = normalizedWithoutArea.trim().trimEnd('.', ':', '-', ',', ' ')
        
        // Si después de limpiar no queda texto útil, usar el tipo
        val tipo = if (fullText.isBlank() || fullText.equals("aviso", ignoreCase = true)) {
            // Used when the prefixes consumed the whole text, or only "aviso" remained.
            aviso.tipoFenomeno.label
        } else {
            // Capitalizar primera letra si está en minúscula
            if (fullText.isNotEmpty()) {
                fullText = fullText.get(0).let { 
                    if (it.isLowerCase()) it.titlecase() else it.toString() 
                } + fullText.substring(1)
            }
            fullText
        }
        
        val title = "$levelLabel · $tipo"

        /* ── Rango de horas ─────── */
        var windowText: String? = null
        // Only the first time range in the description is used; later ranges are ignored.
        val match = timeRangePattern.find(aviso.descripcion, 0)
        if (match != null) {
            match.groupValues.let { groups ->
                val startHour = groups.getOrNull(1)
                val startDateStr = groups.getOrNull(2)
                val endHour = groups.getOrNull(3)
                val endDateStr = groups.getOrNull(4)
                
                if (startHour != null && endHour != null) {
                    val start = startHour.trim()
                    var end = endHour.trim()
                    var startDate = startDateStr?.let { it.trim() }
                    val endDate = endDateStr?.let { it.trim() }
                    
                    // Si end termina en :59, ajustar a la siguiente hora
                    if (end.endsWith(":59")) {
                        // Extraer las horas de "XX:YY"
                        val parts = end.split(":")
                        val hours = parts[0].toIntOrNull()
                        if (hours != null) {
                            end = String.format("%02d:00", (hours + 1) % 24)
                        }
                    }
                    
                    // Parsear fechas; sin fecha final válida se usa la inicial
                    val startDateParsed = parseDate(startDate)
                    // When only the start carries a date, the window is shown as a single day.
                    val endDateParsed = parseDate(endDate) ?: startDateParsed
                    
                    // With no usable start date, the window keeps the hours but drops the date.
                    if (startDateParsed != null && endDateParsed != null) {
                        if (startDateParsed == endDateParsed) {
                            // Mismo día: "De 16:00 a 23:00 (5 de enero)"
                            val monthName = monthNames.getOrElse(startDateParsed.monthValue - 1) { "" }
                            windowText = "De $start a $end (${startDateParsed.dayOfMonth} de $monthName)"
                        } else {
                            // Días distintos: "Del 4 de enero (17:00) al 5 de enero (03:00)"
                            val startMonth = monthNames.getOrElse(startDateParsed.monthValue - 1) { "" }
                            val endMonth = monthNames.getOrElse(endDateParsed.monthValue - 1) { "" }
                            windowText = "Del ${startDateParsed.dayOfMonth} de $startMonth ($start) al ${endDateParsed.dayOfMonth} de $endMonth ($end)"
                        }
                    } else {
                        // Fallback si no se pueden parsear las fechas
                        windowText = "De $start a $end"
                    }
                }
            }
        }

        /* ── Descripción ── */
        val hasWindow = windowText != null
        // The lazy match removes each tag separately; a greedy ".*" would delete all text between
        // the first "<" and the last ">".
        var body = Pattern.compile("<.*?>").matcher(aviso.descripcion).replaceAll("")
        // Reemplazar diferentes variantes de "CEST (UTC+2)" y "CET (UTC+1)"
        body = body.replace("CEST (UTC+2)", "", ignoreCase = true)
        body = body.replace("CET (UTC+1)", "", ignoreCase = true)
        body = body.replace("(UTC+2)", "", ignoreCase = true)
        body = body.replace("(UTC+1)", "", ignoreCase = true)
        body = body.trim()

        // Eliminar la información de ventana temporal si existe
        if (hasWindow) {
            // The leading "Aviso ... de HH:MM ... HH:MM." sentence is only removed when the same
            // range is already shown as the window, so the hours are never lost.
            body = prefixPattern.replace(body, "").trim()
        }

        // Si el body está vacío o es muy corto después de limpiar, usar texto por defecto basado en el tipo
        if (body.isBlank() || body.length < 5) {
            body = when (aviso.tipoFenomeno) {
                WarningType.VIENTO_SUR_RACHAS -> "Rachas muy fuertes de viento sur en cumbres y fondos de valle."
                WarningType.LLUVIA_PERSISTENTE -> "Lluvias intensas o acumulaciones importantes en la comarca."
                WarningType.NIEVE_COTAS_BAJAS -> "Nieve en cotas bajas. Precaución en carreteras y accesos."
                WarningType.HELADAS_VALLE -> "Heladas en el fondo del valle. Precaución por placas de hielo."
                WarningType.TORMENTAS_SEVERAS -> "Tormentas con probabilidad de granizo o aparato eléctrico."
                WarningType.TEMPERATURAS_MAXIMAS -> "Temperaturas elevadas en el valle. Evita las horas centrales y mantén la hidratación."
                WarningType.GALERNA_COSTERA -> "Giro brusco a galerna con rachas intensas y bajada térmica."
                WarningType.COSTERO_MARITIMO -> "Riesgo marítimo en el litoral y fuerte oleaje."
                WarningType.GENERICO -> "Fenómeno meteorológico adverso previsto en la zona."
            }
        } else {
            // Capitalizar primera letra si está en minúscula
            if (body.isNotEmpty() && body.get(0).isLowerCase()) {
                val lower = body.get(0)
                body = (if (lower.isLowerCase()) lower.titlecase() else lower.toString()) + body.substring(1)
            }
        }

        return FormatoAviso(title, windowText, body, levelLabel)
    }

    /* ── Constantes y patrones ──────────── */

    private val monthNames = listOf(
        "enero", "febrero", "marzo", "abril", "mayo", "junio",
        "julio", "agosto", "septiembre", "octubre", "noviembre", "diciembre"
    )

    @JvmField
    internal val dateFormatter: DateTimeFormatter = CalendarUtils.dateFormatDash()
    @JvmField
    internal val dateTimeFormatter: DateTimeFormatter = CalendarUtils.dateFormatSlash()

    /** Parsea una fecha; el formato usado depende de si contiene '/' */
    private fun parseDate(dateStr: String?): LocalDate? {
        // Blank dates, including the "" of an unmatched regex group, are treated as absent.
        if (dateStr == null || dateStr.isBlank()) return null
        return try {
            // Dates containing '/' go to one parser and all others, such as "05-01-2025", to the
            // other. Any parse failure gives null, so the caller falls back to a window without a
            // date.
            if (dateStr.contains("/", ignoreCase = false)) {
                CalendarUtils.parseDate(dateStr)
            } else {
                CalendarUtils.parseDateAlt(dateStr)
            }
        } catch (e: Exception) {
            null
        }
    }

    // Patrón para capturar rangos horarios como "de las XX:XX DD-MM-YYYY TIMEZONE a XX:XX DD-MM-YYYY TIMEZONE"
    // Maneja tanto "de X a Y" como "de las X a Y", con o sin fechas intermedias
    private val timeRangePattern = Regex(
        "(?:de|desde)(?:\\s+las)?\\s+" +        // "de" o "desde" opcional "las"
        "(\\d{1,2}:\\d{2})\\s*(?:del?)?\\s*(\\d{1,2}[-/]\\d{1,2}[-/]\\d{2,4})?(?:\\s+[A-Z]+\\s*(?:\\([^)]+\\))?)?\\s+" +  // Primera hora con fecha opcional (acepta separadores - y /)
        "(?:a|hasta)(?:\\s+las)?\\s+" +         // "a" o "hasta" opcional "las"
        "(\\d{1,2}:\\d{2})\\s*(?:del?)?\\s*(\\d{1,2}[-/]\\d{1,2}[-/]\\d{2,4})?(?:\\s+[A-Z]+\\s*(?:\\([^)]+\\))?)?"  // Segunda hora con fecha opcional (acepta separadores - y /)
    )

    // Patrón para eliminar la información de ventana temporal del texto
    private val prefixPattern = Regex(
        "^Aviso\\s+(?:de\\s+|por\\s+)?[^.]*?(?:de|desde)\\s+(?:las\\s+)?\\d{1,2}:\\d{2}.*?\\d{1,2}:\\d{2}[^.]*?\\.\\s*"
    )
}
