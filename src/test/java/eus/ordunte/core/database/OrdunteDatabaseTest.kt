/*
 * Exercises the app's database through its DAOs under Robolectric: one test per DAO group, plus an
 * upgrade from an old file. Every test shares the process-wide OrdunteDatabase.INSTANCIA. `db`
 * opens it lazily through getInstance on first use, and cerrar closes and clears it afterwards, so
 * each test starts by opening the database again. The assertions expect empty tables at the start
 * (a null state, an empty first emission), so no test may rely on rows left by another. The
 * upgrade test depends on the lazy open: it writes an old-format file before anything touches
 * `db`.
 */
package eus.ordunte.core.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import app.weather.AlertLevel
import app.weather.SkyCondition2
import app.weather.WarningType
import app.weather.WindDirection
import dbsetup.DatabaseCompanion
import eus.ordunte.core.database.entity.AvisoEmitidoEntity
import eus.ordunte.core.database.entity.AvisoMeteorologicoEntity
import eus.ordunte.core.database.entity.ClimaActualEntity
import eus.ordunte.core.database.entity.DorratoCampoEntity
import eus.ordunte.core.database.entity.EstadoEmisionAvisosEntity
import eus.ordunte.core.database.entity.LecturaCerrojaEntity
import eus.ordunte.core.database.entity.MareaEntity
import eus.ordunte.core.database.entity.PlayaParteEntity
import eus.ordunte.core.database.entity.PronosticoCuartoHoraEntity
import eus.ordunte.core.database.entity.PronosticoDiarioEntity
import eus.ordunte.core.database.entity.PronosticoHorarioEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrdunteDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the file is neither opened nor created until a test first reaches a DAO.
     * version7FileMigratesTo10 needs this to lay down its version 7 file first.
     */
    private val db by lazy { OrdunteDatabase.getInstance(context) }

    /**
     * One fully filled current-conditions row, compared by equality after each round trip, so a
     * column that is dropped or mis-mapped fails the test. lluviaUltimas48hMm has no column in the
     * version 7 table built below, so reading this row back after the upgrade also checks the
     * added column.
     */
    private val clima = ClimaActualEntity(
        temperatura = 14.5, sensacionTermica = 13.0, estadoCielo = SkyCondition2.NUBOSO, humedadRelativa = 80,
        vientoVelocidadKmH = 12.0, vientoDireccion = WindDirection.SUR, rachaMaximaKmH = 30.0, presionHPa = 1012.0,
        puntoRocio = 9.5, indiceUV = 3, resumenTexto = "Nuboso", ubicacionValle = "Valle", barrioReferencia = "Centro",
        instanteGuardadoEpoch = 1_760_000_000L, lluviaUltimas48hMm = 2.5,
    )

    /**
     * Hourly rows that differ only in timestamp and label ("h3600" for 3600), so a list comparison
     * shows which rows survived and in what order. The id is left unset, and read-backs reset the
     * stored ids to 0 before comparing.
     */
    private fun hora(ts: Long) = PronosticoHorarioEntity(
        horaTexto = "h$ts", timestampSegundos = ts, temperatura = 12.0, sensacionTermica = 11.0, probabilidadPrecipitacion = 40,
        precipitacionMm = 0.4, estadoCielo = SkyCondition2.LLUVIA_DEBIL, velocidadVientoKmH = 8.0,
        direccionViento = WindDirection.NOROESTE, rachaVientoKmH = 15.0, cotaNieveMetros = null, humedadRelativa = 85,
        indiceUV = 1, puntoRocio = 9.0, nubosidadPct = 90,
    )

    /**
     * Alerts differing only in id, built positionally in the column order of
     * avisos_meteorologicos: id, title, description, level, phenomenon, start, end, zone.
     */
    private fun aviso(id: String) = AvisoMeteorologicoEntity(
        id, "Aviso amarillo", "Rachas", AlertLevel.AMARILLO, WarningType.VIENTO_SUR_RACHAS, "2026-01-10", "2026-01-11", "Valle",
    )

    /**
     * High tides of 3.9 m that differ only in day and time; the day is what the replace, purge and
     * observe queries select on.
     */
    private fun marea(fecha: String, hora: String) = MareaEntity(fecha = fecha, horaTexto = hora, alturaMetros = 3.9, esPleamar = true)

    @After
    fun cerrar() {
        // Closing and nulling the singleton makes the next getInstance build a new instance
        // instead of handing back a closed one.
        OrdunteDatabase.INSTANCIA?.close()
        OrdunteDatabase.INSTANCIA = null
    }

    /** The whole forecast replaces the old one and reads back; the single-row tables keep their row. */
    @Test
    fun climaDaoWritesAndReadsBack() = runBlocking {
        val dao = db.climaDao()
        // Written before the replace, so its absence afterwards shows the replace cleared the old
        // hours.
        dao.insertarHoras(listOf(hora(1)))
        val dia = PronosticoDiarioEntity("2026-01-10", "sábado", 5.0, 15.0, 60, 95, 70, 1200, SkyCondition2.CHUBASCOS, 4, "[]", 6.5)
        val cuarto = PronosticoCuartoHoraEntity(horaTexto = "10:15", timestampSegundos = 900, temperatura = 12.0, precipitacionMm = 0.1)
        dao.reemplazarPronosticoCompleto(clima, listOf(hora(7200), hora(3600)), listOf(cuarto), listOf(dia))

        assertEquals(clima, dao.obtenerClimaActualDirecto())
        // Only 3600 and 7200 come back, ascending although written 7200 first. The replace dropped
        // hora(1), and the read sets its own order rather than insertion order.
        assertEquals(listOf(hora(3600), hora(7200)), dao.obtenerPronosticoHorarioDirecto().map { it.copy(id = 0) })
        assertEquals(listOf(dia), dao.obtenerPronosticoDiarioDirecto())
        // The quarter-hour rows are read only through their Flow, so first() takes the current
        // contents.
        assertEquals(listOf(cuarto), dao.observarPronosticoCuartoHora().first().map { it.copy(id = 0) })

        val cerroja = LecturaCerrojaEntity(horaTexto = "10:00", temperaturaC = 3.5, humedadPct = 90, precipitacionMm = 0.0, cotaMetros = 1205, instanteGuardadoEpoch = 5)
        // The cerroja reading and the dorrato JSON are each checked for read-back: the first
        // through its Flow, the second through a direct read.
        dao.insertarLecturaCerroja(cerroja)
        dao.insertarDorratoCampo(DorratoCampoEntity(json = "{}", instanteGuardadoEpoch = 5))
        assertEquals(cerroja, dao.observarLecturaCerroja().first())
        assertEquals("{}", dao.obtenerDorratoCampoDirecto()?.json)
        dao.borrarLecturaCerroja()
        // After the delete the direct read gives null rather than throwing, which is the empty
        // case callers must handle.
        assertNull(dao.obtenerLecturaCerrojaDirecto())
    }

    /** observarAvisos emits again after a write; a replace leaves only the new alerts. */
    @Test
    fun avisosFlowEmitsAgainAfterAWrite() = runBlocking {
        val dao = db.avisosDao()
        // Unbounded, so send in the collector never suspends and every emission stays queued until
        // the test receives it.
        val emisiones = Channel<List<AvisoMeteorologicoEntity>>(Channel.UNLIMITED)
        // The collector runs on Dispatchers.IO, off runBlocking's thread, so the test body can
        // wait on the channel while the Flow delivers.
        val observador = launch(Dispatchers.IO) { dao.observarAvisos().collect { emisiones.send(it) } }
        // The first emission is the current, empty table. The 5 s timeout turns a missing emission
        // into a failure instead of a hang.
        assertEquals(emptyList<AvisoMeteorologicoEntity>(), withTimeout(5_000) { emisiones.receive() })
        dao.insertarAvisos(listOf(aviso("a1")))
        // A second emission after the insert shows the Flow re-queries when the table is written.
        assertEquals(listOf(aviso("a1")), withTimeout(5_000) { emisiones.receive() })
        // The Flow never completes, so without this cancel runBlocking would wait on its child
        // forever.
        observador.cancel()

        dao.reemplazarAvisos(listOf(aviso("a2")))
        // a1 is gone after the replace, read back through the non-Flow query.
        assertEquals(listOf(aviso("a2")), dao.obtenerAvisosDirecto())
    }

    @Test
    fun emisionAvisosDaoWritesAndReadsBack() = runBlocking {
        val dao = db.emisionAvisosDao()
        // An empty state table reads as null.
        assertNull(dao.obtenerEstado())
        dao.marcarEmitido(AvisoEmitidoEntity("a1", 10, false))
        dao.marcarEmitido(AvisoEmitidoEntity("a2", 20, true))
        dao.guardarEstado(EstadoEmisionAvisosEntity(ultimoCambioEpoch = 20))
        // Compared as sets, so the order of obtenerIdsEmitidos plays no part.
        assertEquals(setOf("a1", "a2"), dao.obtenerIdsEmitidos().toSet())
        assertEquals(EstadoEmisionAvisosEntity(ultimoCambioEpoch = 20), dao.obtenerEstado())
    }

    /** A day's tides are replaced in one transaction: a failing replace leaves them as they were. */
    @Test
    fun mareasReplaceRunsWhole() = runBlocking {
        val dao = db.mareasDao()
        // Two tides on 2026-01-10, written 12:00 first, and one on 2026-01-11.
        dao.insertarMareas(listOf(marea("2026-01-10", "12:00"), marea("2026-01-10", "06:00"), marea("2026-01-11", "07:00")))
        @Suppress("UNCHECKED_CAST")
        val rota = listOf(marea("2026-01-10", "18:00"), "no es una marea") as List<MareaEntity>
        assertTrue(runCatching { dao.reemplazarMareasDelDia("2026-01-10", rota) }.isFailure)
        // Both original times remain and 18:00 is absent, so the delete and insert inside the
        // replace were undone together. The times come back ordered, 06:00 before 12:00.
        assertEquals(listOf("06:00", "12:00"), dao.observarMareasPorFecha("2026-01-10").first().map { it.horaTexto })

        dao.reemplazarMareasDelDia("2026-01-10", listOf(marea("2026-01-10", "18:00")))
        assertEquals(listOf("18:00"), dao.observarMareasPorFecha("2026-01-10").first().map { it.horaTexto })
        // Purging with 2026-01-11 removes the 10th and keeps the 11th: days before the given date
        // go, and the date itself stays.
        dao.purgarMareasAntiguas("2026-01-11")
        assertEquals(emptyList<MareaEntity>(), dao.observarMareasPorFecha("2026-01-10").first())
        assertEquals(1, dao.observarMareasPorFecha("2026-01-11").first().size)

        // Positional, in the column order of parte_playa_aemet. The nulls fall on water
        // temperature and feels-like, two nullable columns, so their round trip is checked too.
        val parte = PlayaParteEntity(1, "Laredo", "2026-01-10", "Despejado", "Nuboso", 21.0, null, "0,5 m", "1 m", "Flojo", "Moderado", null, 6, 5)
        dao.guardarPartePlaya(parte)
        assertEquals(parte, dao.observarPartePlaya().first())
    }

    /** A file left at version 7 opens at version 10 through the three migrations, keeps its rows and takes writes. */
    @Test
    fun version7FileMigratesTo10() = runBlocking {
        // The same path getInstance opens. The databases folder may not yet exist in a fresh
        // application, hence mkdirs.
        val fichero = context.getDatabasePath(DatabaseCompanion.NOMBRE_BD).apply { parentFile?.mkdirs() }
        // Raw SQLite lays down the version 7 schema and one alert. use closes the handle before
        // the database class opens the file.
        SQLiteDatabase.openOrCreateDatabase(fichero, null).use { v7 ->
            listOf(
                "CREATE TABLE `clima_actual` (`id` INTEGER NOT NULL, `temperatura` REAL NOT NULL, `sensacionTermica` REAL NOT NULL, `estadoCielo` TEXT NOT NULL, `humedadRelativa` INTEGER NOT NULL, `vientoVelocidadKmH` REAL NOT NULL, `vientoDireccion` TEXT NOT NULL, `rachaMaximaKmH` REAL NOT NULL, `presionHPa` REAL NOT NULL, `puntoRocio` REAL NOT NULL, `indiceUV` INTEGER NOT NULL, `resumenTexto` TEXT NOT NULL, `ubicacionValle` TEXT NOT NULL, `barrioReferencia` TEXT NOT NULL, `instanteGuardadoEpoch` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `pronostico_horario` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `horaTexto` TEXT NOT NULL, `timestampSegundos` INTEGER NOT NULL, `temperatura` REAL NOT NULL, `sensacionTermica` REAL NOT NULL, `probabilidadPrecipitacion` INTEGER NOT NULL, `precipitacionMm` REAL NOT NULL, `estadoCielo` TEXT NOT NULL, `velocidadVientoKmH` REAL NOT NULL, `direccionViento` TEXT NOT NULL, `rachaVientoKmH` REAL NOT NULL, `cotaNieveMetros` INTEGER, `humedadRelativa` INTEGER NOT NULL, `indiceUV` INTEGER NOT NULL)",
                "CREATE TABLE `pronostico_diario` (`fecha` TEXT NOT NULL, `diaSemana` TEXT NOT NULL, `temperaturaMinima` REAL NOT NULL, `temperaturaMaxima` REAL NOT NULL, `humedadMinima` INTEGER NOT NULL, `humedadMaxima` INTEGER NOT NULL, `probabilidadLluviaMaxima` INTEGER NOT NULL, `cotaNieveMinimaMetros` INTEGER, `estadoCieloPrincipal` TEXT NOT NULL, `indiceUVMaximo` INTEGER NOT NULL, `periodosJson` TEXT NOT NULL, PRIMARY KEY(`fecha`))",
                "CREATE TABLE `avisos_meteorologicos` (`id` TEXT NOT NULL, `titulo` TEXT NOT NULL, `descripcion` TEXT NOT NULL, `nivel` TEXT NOT NULL, `tipoFenomeno` TEXT NOT NULL, `fechaInicio` TEXT NOT NULL, `fechaFin` TEXT NOT NULL, `zonaAfectada` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `avisos_emitidos` (`idEmision` TEXT NOT NULL, `instanteEpoch` INTEGER NOT NULL, `esCambioBrusco` INTEGER NOT NULL, PRIMARY KEY(`idEmision`))",
                "CREATE TABLE `estado_emision_avisos` (`id` INTEGER NOT NULL, `ultimoCambioEpoch` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `mareas_playa` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fecha` TEXT NOT NULL, `horaTexto` TEXT NOT NULL, `alturaMetros` REAL NOT NULL, `esPleamar` INTEGER NOT NULL)",
                "CREATE TABLE `parte_playa_aemet` (`id` INTEGER NOT NULL, `nombre` TEXT NOT NULL, `fechaIso` TEXT NOT NULL, `estadoCieloManana` TEXT NOT NULL, `estadoCieloTarde` TEXT NOT NULL, `temperaturaMax` REAL, `temperaturaAgua` REAL, `oleajeManana` TEXT NOT NULL, `oleajeTarde` TEXT NOT NULL, `vientoManana` TEXT NOT NULL, `vientoTarde` TEXT NOT NULL, `sensacionTermica` TEXT, `indiceUv` INTEGER, `instanteGuardadoEpoch` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "INSERT INTO `avisos_meteorologicos` VALUES ('a7', 'Aviso amarillo', 'Rachas', 'AMARILLO', 'VIENTO_SUR_RACHAS', '2026-01-10', '2026-01-11', 'Valle')",
            ).forEach(v7::execSQL)
            // Sets SQLite's user_version, which the opening code compares with the current version
            // to choose migrations; a new file would otherwise read as 0.
            v7.version = 7
        }

        // First touch of db. Opening runs the upgrade, and the alert inserted as raw text comes
        // back equal to the entity, its enums parsed from their stored names.
        assertEquals(listOf(aviso("a7")), db.avisosDao().obtenerAvisosDirecto())
        // clima_actual here lacks lluviaUltimas48hMm, and no table above holds dorrato rows, so
        // these writes succeed only if the migrations added both.
        db.climaDao().insertarClimaActual(clima)
        db.climaDao().insertarDorratoCampo(DorratoCampoEntity(json = "{}", instanteGuardadoEpoch = 5))
        assertEquals(clima, db.climaDao().obtenerClimaActualDirecto())
        assertEquals("{}", db.climaDao().obtenerDorratoCampoDirecto()?.json)
        assertEquals(10, db.openHelper.readableDatabase.version)
    }
}
