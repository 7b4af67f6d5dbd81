package app.weather

import eus.ordunte.core.model.LecturaSiembraMaiz
import java.time.LocalDate
import java.time.MonthDay

/**
 * Evaluador puro de la ventana y temperatura de siembra del maíz de ensilado.
 * En la ventana de siembra manda la temperatura del suelo: ≥ 12 °C apto, 10–12 °C límite
 * y < 10 °C frío. Se emplea la temperatura del suelo a 6 cm; si no hay, se recurre al
 * modelo 0 cm. La helada se toma como aviso sobre la ventana de nascencia. En la campaña
 * de picado la ficha orienta sobre el barro, la lluvia y el riesgo de atasco con remolques.
 * No realiza I/O.
 */
object MaizeSowingEvaluator {

    /** Umbrales de temperatura del suelo para la siembra (°C). */
    private const val TEMP_MAIZ_MIN_C = 12.0
    private const val TEMP_MAIZ_LIMITE_C = 10.0

    /** Mes-día de inicio y fin de la ventana de siembra. */
    val SOWING_START: MonthDay = CalendarUtils.getApril25()
    val SOWING_END: MonthDay = CalendarUtils.getJune30()

    /** Mes-día de inicio y fin de la campaña de picado. */
    val HARVEST_START: MonthDay = CalendarUtils.getSeptember5()
    val HARVEST_END: MonthDay = CalendarUtils.getOctober31()

    /**
     * Cruza la temperatura del suelo con la fecha, lluvia y helada para dictaminar el estado.
     *
     * @param tempSuelo6Cm temperatura del suelo a 6 cm (°C) (preferente), o `null` sin dato.
     * @param tempSuelo0Cm temperatura del suelo del modelo a 0 cm (°C), o `null`.
     * @param helada `true` si se prevé helada en la ventana de nascencia (o `null` sin pronóstico).
     * @param fecha fecha de la observación (determina la fase del cultivo).
     * @param lluvia24hMm lluvia acumulada en las últimas 24 h (mm), o `null`.
     * @param moistureSoil0_7cm humedad volumétrica del suelo a 0–7 cm (m³/m³), o `null`.
     * @param moistureSoil7_28cm humedad volumétrica del suelo a 7–28 cm (m³/m³), o `null`.
     * @param lluviaProximasHoras lluvia horaria prevista (mm), la más próxima primero.
     */
    fun evaluate(
        tempSuelo6Cm: Double?,
        tempSuelo0Cm: Double?,
        helada: Boolean?,
        fecha: LocalDate,
        lluvia24hMm: Double?,
        moistureSoil0_7cm: Double?,
        moistureSoil7_28cm: Double?,
        lluviaProximasHoras: List<Double?>,
    ): LecturaSiembraMaiz {
        // Profundidad preferente (6 cm → 0 cm modelo) y su capa origen, para atribuir el dato.
        val (tempPreferida, capaOrigen) = when {
            // The 6 cm reading wins whenever both are present. capaOrigen is 6 for it and 0 for
            // the model value.
            tempSuelo6Cm != null -> tempSuelo6Cm to 6
            tempSuelo0Cm != null -> tempSuelo0Cm to 0
            else -> null to null
        }

        // The frost forecast still passes through here, so the frost message shows even on the
        // no-data card.
        if (tempPreferida == null) {
            // Sin dato de suelo: no se puede dictaminar la siembra.
            return LecturaSiembraMaiz(
                estado = SowingStatus.SIN_DATOS,
                color = TrafficLightColor.GRIS,
                etiqueta = "SIN DATOS",
                frase = "Sin modelo de suelo",
                tituloPanel = "Maíz de ensilado",
                fase = CropPhase.SIEMBRA,
                temperaturaSueloC = null,
                profundidadCm = null,
                heladaEnVentana = helada,
                fraseHelada = mensajeHelada(helada),
                horasSecasSeguidas = null,
            )
        }

        // Horas consecutivas (más próximas primero) con lluvia < 0,1 mm.
        // null si no hay registros o si falta alguno.
        val horasSinLluvia: Int? = when {
            // A single missing hour voids the whole count. For example, [0.0, 0.05, 0.3, ...]
            // gives 2, because the third hour reaches 0.1 mm.
            lluviaProximasHoras.isEmpty() -> null
            lluviaProximasHoras.any { it == null } -> null
            else -> lluviaProximasHoras.takeWhile { (it ?: 0.0) < 0.1 }.size
        }
        // Fase del cultivo según el día del año.
        val day = MonthDay.from(fecha)
        // The sowing and harvest bounds are inclusive, and development lies strictly between them.
        // Every other day of the year, at either end of the calendar year, falls through to
        // INVERNAL.
        val fase: CropPhase = when {
            !day.isBefore(SOWING_START) && !day.isAfter(SOWING_END) ->
                CropPhase.SIEMBRA
            day.isAfter(SOWING_END) && day.isBefore(HARVEST_START) ->
                // Entre el fin de la ventana de siembra y el inicio del picado.
                CropPhase.DESARROLLO
            !day.isBefore(HARVEST_START) && !day.isAfter(HARVEST_END) ->
                CropPhase.COSECHA_PICADO
            else -> CropPhase.INVERNAL
        }

        data class Estado(
            val estado: SowingStatus, val etiqueta: String, val frase: String, val titulo: String,
        )

        val estado = when (fase) {
            // Temporada de siembra: la térmica del suelo gobierna el estado.
            CropPhase.SIEMBRA -> when {
                // Checked from warmest down, so 12.0 gives APTO, 11.9 gives LIMITE and 9.9 gives
                // FRIO.
                tempPreferida >= TEMP_MAIZ_MIN_C -> Estado(
                    SowingStatus.APTO, "APTO",
                    "Suelo templado: apto para siembra de maíz",
                    "Siembra de maíz de ensilado",
                )
                tempPreferida >= TEMP_MAIZ_LIMITE_C -> Estado(
                    SowingStatus.LIMITE, "LÍMITE",
                    "Suelo al límite: espera a que caliente a 12 °C",
                    "Siembra de maíz de ensilado",
                )
                else -> Estado(
                    SowingStatus.FRIO, "FRÍO",
                    "Suelo frío: no siembres aún",
                    "Siembra de maíz de ensilado",
                )
            }
            // Desarrollo (entre el fin de la ventana de siembra y el inicio del picado):
            // la térmica no rige ya.
            CropPhase.DESARROLLO -> Estado(
                SowingStatus.TARDIO, "TARDÍO",
                "Siembra tardía: el ciclo de recogida caería en invierno",
                "Cultivo de maíz en desarrollo",
            )
            // Campaña de picado: barro y lluvia.
            CropPhase.COSECHA_PICADO -> {
                // Humedad del suelo (0–7 o 7–28 cm) ≥ 0,35 m³/m³ o lluvia de las últimas 24 h ≥ 12 mm: suelo embarrado.
                val embarrado = (moistureSoil0_7cm != null && moistureSoil0_7cm >= 0.35) ||
                    (moistureSoil7_28cm != null && moistureSoil7_28cm >= 0.35) ||
                    (lluvia24hMm != null && lluvia24hMm >= 12.0)
                // Lluvia de las próximas 48 horas con dato, o null si no hay registros.
                val lluvia48hMm: Double? = if (lluviaProximasHoras.isNotEmpty())
                    // Only the first 48 entries count and missing hours are skipped. The sum can
                    // therefore exist while horasSinLluvia is null.
                    lluviaProximasHoras.take(48).filterNotNull().sum() else null
                // Lluvia prevista: al menos 3 mm en 48 h, o menos de 24 h seguidas sin llover.
                val lluviaMicro =
                    (lluvia48hMm != null && lluvia48hMm >= 3.0) || (horasSinLluvia != null && horasSinLluvia < 24)
                // Mud is checked first, so saturated soil gives BARRO even when rain is also
                // forecast. With an empty rain list and no mud, both rain tests are false and the
                // result is FAVORABLE.
                when {
                    embarrado -> Estado(
                        SowingStatus.COSECHA_DESFAVORABLE, "BARRO",
                        "Época de picado: suelo saturado, riesgo de atasco con remolques",
                        "Campaña de picado y ensilado",
                    )
                    lluviaMicro -> Estado(
                        SowingStatus.COSECHA_PRECAUCION, "PRECAUCIÓN",
                        "Época de picado: lluvia prevista, ventana justa para ensilar",
                        "Campaña de picado y ensilado",
                    )
                    else -> Estado(
                        SowingStatus.COSECHA_FAVORABLE, "FAVORABLE",
                        "Época de picado: suelo firme y ventana favorable para ensilar",
                        "Campaña de picado y ensilado",
                    )
                }
            }
            // Fuera de campaña: la temperatura del suelo no se valora.
            CropPhase.INVERNAL -> Estado(
                SowingStatus.FRIO, "FRÍO",
                "Fuera de campaña de maíz: parcelas en descanso o pradera",
                "Maíz de ensilado (parón invernal)",
            )
        }

        // This covers every SowingStatus with no else, so a new status will not compile until it
        // gets a colour. Off-season reuses FRIO and so shows grey, like cold soil.
        val color = when (estado.estado) {
            SowingStatus.APTO -> TrafficLightColor.VERDE
            SowingStatus.LIMITE -> TrafficLightColor.AMBAR
            SowingStatus.FRIO -> TrafficLightColor.GRIS
            SowingStatus.TARDIO -> TrafficLightColor.AMBAR
            SowingStatus.COSECHA_FAVORABLE -> TrafficLightColor.VERDE
            SowingStatus.COSECHA_PRECAUCION -> TrafficLightColor.AMBAR
            SowingStatus.COSECHA_DESFAVORABLE -> TrafficLightColor.ROJO
            SowingStatus.SIN_DATOS -> TrafficLightColor.GRIS
        }

        return LecturaSiembraMaiz(
            estado = estado.estado,
            color = color,
            etiqueta = estado.etiqueta,
            frase = estado.frase,
            tituloPanel = estado.titulo,
            fase = fase,
            temperaturaSueloC = tempPreferida,
            profundidadCm = capaOrigen,
            heladaEnVentana = helada,
            fraseHelada = mensajeHelada(helada),
            horasSecasSeguidas = horasSinLluvia,
        )
    }

    /** Texto descriptivo del riesgo de helada según el pronóstico. */
    private fun mensajeHelada(helada: Boolean?): String = when (helada) {
        true -> "Aviso: helada probable en la ventana de nascencia"
        false -> "Sin heladas nocturnas previstas en la ventana de nascencia"
        null -> "Sin predicción de helada"
    }
}
