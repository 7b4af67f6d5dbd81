/*
 * Round-trips one DorratoValle, with every reading filled, through kotlinx.serialization JSON, the
 * form it takes in a DorratoCampoEntity row. It then expects an equal object back.
 */
package eus.ordunte.core.model

import app.weather.CattleStressLevel
import app.weather.CropPhase
import app.weather.HarvestWindowStatus
import app.weather.RoadStatus
import app.weather.SowingStatus
import app.weather.TrafficLightColor
import app.weather.WindDirection
import eus.ordunte.core.database.entity.DorratoCampoEntity
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class DorratoValleJsonTest {

    /** The field readings that dorrato_campo stores as JSON come back whole, every reading set. */
    @Test
    fun dorratoCampoJsonReadsBackWhole() {
        // Every reading is set, with values such as true flags, below-zero temperatures and
        // accented text, so a field lost or renamed in encoding is unlikely to pass by decoding to
        // a matching default.
        val valle = DorratoValle(
            heladaNoche = LecturaHeladaNoche(true, -1.5, -3.0),
            prado = LecturaPrado("Barro: no entres con el carro", 14.2, 0.4, 0.38),
            vientoCampo = LecturaVientoCampo(true, 22.0, 41.0, WindDirection.SUR),
            solHoy = LecturaSolHoy("07:42", "21:05"),
            aire = LecturaAire(35, 12.5),
            polen = LecturaPolen("Polen de gramíneas", "alto", "gramíneas alto", 80.0, true),
            cumbres = LecturaCumbres(2100, 1300),
            trafico = LecturaTraficoPrado(RoadStatus.BARRO, TrafficLightColor.ROJO, "BARRO", "Barro", 14.2, 0.38, 0.36),
            ventanaSiega = LecturaVentanaSiega(
                HarvestWindowStatus.MARGINAL, TrafficLightColor.AMBAR, "MARGINAL", "Espera a que oree", 30, 0.6, 13.0, 420.0, true,
            ),
            maiz = LecturaSiembraMaiz(
                SowingStatus.LIMITE, TrafficLightColor.AMBAR, "LÍMITE", "Suelo justo", "Maíz", CropPhase.DESARROLLO, 9.5, 6, false, "Sin helada", 18,
            ),
            sumaTermica = LecturaSumaTermica(45.0, 7, 6.0, TrafficLightColor.VERDE, "HAY CALOR", "Hay calor"),
            estresVacuno = LecturaEstresVacuno(CattleStressLevel.ESTRES, TrafficLightColor.ROJO, "ESTRÉS", "Vigilar", 73.1),
            alivioNocturno = LecturaAlivioNocturno(true, TrafficLightColor.AMBAR, "Noche sin descanso", 20.5),
            nieblaCampo = LecturaNieblaCampo(800),
        )
        // Encoded with the default Json configuration into the entity's json field, the same path
        // a stored dorrato row takes.
        val fila = DorratoCampoEntity(json = Json.encodeToString(DorratoValle.serializer(), valle), instanteGuardadoEpoch = 1_760_000_000L)

        // Decoded with ignoreUnknownKeys = true. Equality then rests on DorratoValle's equals
        // across all its nested readings.
        assertEquals(valle, Json { ignoreUnknownKeys = true }.decodeFromString(DorratoValle.serializer(), fila.json))
    }
}
