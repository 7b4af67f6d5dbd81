package app.territory

import app.forecast.TipoAvisoIcono
import app.forecast.VistaApicultura
import app.forecast.motivoIcono
import app.grazing.util.GrazingUtils
import app.weather.ConfinementDay
import app.weather.ConfinementHour
import app.weather.IsoDateTimes
import app.weather.JobSchedulingUtils
import app.weather.NightHours
import app.weather.WindowEvaluator
import app.weather.lecturaDiasEncierro
import app.weather.lecturaSemanaPecoreo
import app.weather.lecturaSequiaPecoreo
import app.weather.lineaContrasteCordal
import app.weather.lineaProcedenciaPecoreo
import app.weather2.WeatherError
import eus.ordunte.core.model.TiempoValleCompleto
import java.time.Instant
import app.weather.LoadState as DatosSerieLluvia
import app.weather2.WeatherDao as EstadoPantalla

/**
 * tiempo may be null; serieLluvia and estado are always present.
 */
internal data class EntregaApicultura(
    val tiempo: TiempoValleCompleto?,
    val serieLluvia: DatosSerieLluvia,
    val estado: EstadoPantalla,
)

/**
 * La vista de las abejas a la hora [ahora]: la carga mientras corre la primera sincronización, la
 * tarjeta "Sin dato" cuando acabó sin tiempo del valle, y con tiempo sus lecturas: la de ahora por
 * [GrazingUtils.evaluateGrazingConditions] sobre el clima actual (la lluvia y la radiación de la
 * hora del pronóstico cuando la estación no las da), la ventana de hoy desde ahora por
 * [WindowEvaluator], la semana, el cordal, la helada del dorrato, la sequía de la serie de lluvia
 * y el encierro en las horas diurnas de los siete días.
 */
internal fun EntregaApicultura.vista(ahora: Instant): VistaApicultura {
    val tiempo = tiempo ?: return VistaApicultura(
        estado is WeatherError, estado !is WeatherError, null, null, null, null, null,
        TipoAvisoIcono.HUECO, null, null, null, emptyList(),
    )
    val inicioNoche = JobSchedulingUtils.nightTime()
    val finNoche = JobSchedulingUtils.morningTime()
    val hoy = ahora.atZone(IsoDateTimes.zone).toLocalDate()
    val actual = tiempo.actual
    val hora = tiempo.pronosticoHorario.lastOrNull { it.timestampSegundos <= ahora.epochSecond }
    val ventana = GrazingUtils.evaluateGrazingConditions(
        temp = actual.temperatura,
        lluvia = actual.lluviaUltimaHoraMm ?: hora?.precipitacionMm,
        vientoKmH = actual.vientoVelocidadKmH,
        rachaKmH = actual.rachaMaximaKmH,
        radiacion = actual.radiacionWm2 ?: hora?.radiacionWm2,
        humedad = actual.humedadRelativa,
    )
    val diasEncierro = (0L until 7L).map { i ->
        val fecha = hoy.plusDays(i)
        val diurnas = GrazingUtils.filterHorasByDate(fecha.toString(), tiempo.pronosticoHorario).filter {
            !NightHours.isNight(NightHours.fromEpochSeconds(it.timestampSegundos), alba = finNoche, ocaso = inicioNoche)
        }
        ConfinementDay(fecha, diurnas.map { ConfinementHour(it.temperatura, it.precipitacionMm, it.velocidadVientoKmH, it.rachaVientoKmH, it.radiacionWm2) })
    }
    return VistaApicultura(
        muestraTarjetaSinDato = false,
        muestraCarga = false,
        ventana = ventana,
        ventanaDia = WindowEvaluator.evaluate(tiempo.pronosticoHorario, hoy.toString(), ahora, inicioNoche, finNoche),
        semana = lecturaSemanaPecoreo(tiempo.pronosticoHorario, hoy, inicioNoche, finNoche),
        lineaCerroja = lineaContrasteCordal(tiempo.lecturaCerroja, actual.temperatura),
        procedencia = lineaProcedenciaPecoreo(actual),
        motivoIcono = motivoIcono(tiempo.avisosActivos, ventana),
        helada = tiempo.dorrato.heladaNoche,
        sequia = lecturaSequiaPecoreo(serieLluvia, tiempo.dorrato.trafico.humedadSuelo0a7),
        encierro = lecturaDiasEncierro(diasEncierro),
        fuentes = tiempo.fuentesInformacion,
    )
}
