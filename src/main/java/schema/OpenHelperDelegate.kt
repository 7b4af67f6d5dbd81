/*
 * Implements Room's open-helper delegate from a single list of table descriptions, so the CREATE
 * statements and the TableInfo used for validation both come from the same column strings.
 * createAllTables and dropAllTables walk that list in order, and dropAllTables then reports the
 * destructive migration to the database. onValidateSchema reads each table back from the file and
 * stops at the first mismatch. Editing a column string changes the DDL and the check together.
 */
package schema

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import eus.ordunte.core.database.OrdunteDatabase_Impl

/**
 * Version 10 of the schema: creates, drops and checks the eleven tables.
 */
class OpenHelperDelegate(private val database: OrdunteDatabase_Impl) : RoomOpenHelper.Delegate(10) {
    /**
     * One table: its columns as "name TYPE", with a trailing "?" on those that may be NULL. The
     * first column is the primary key; with [claveAuto] SQLite assigns it.
     */
    private class Tabla(val nombre: String, val claveAuto: Boolean, vararg val columnas: String) {
        /**
         * Drops the nullable marker and splits on spaces, so "lluviaUltimas48hMm REAL?" gives name
         * "lluviaUltimas48hMm" and type "REAL"; the callers destructure only the first two parts.
         */
        private fun partes(columna: String) = columna.removeSuffix("?").split(" ")

        /**
         * With claveAuto the key is declared inline, and no table-level clause is added. Otherwise
         * the first column is a plain NOT NULL column, and 365 adds the key, e.g. "`id` INTEGER
         * NOT NULL, ..., PRIMARY KEY(`id`)" for clima_actual.
         */
        fun crear(): String {
            val cols = columnas.mapIndexed { i, c ->
                val (n, t) = partes(c)
                when {
                    // This branch comes first, so an autoincrement key never falls through to a
                    // plain definition.
                    i == 0 && claveAuto -> "`$n` $t PRIMARY KEY AUTOINCREMENT NOT NULL"
                    // Tests the raw string c, because partes has already removed the "?" from t.
                    c.endsWith("?") -> "`$n` $t"
                    else -> "`$n` $t NOT NULL"
                }
            }
            // For pronostico_diario this gives ", PRIMARY KEY(`fecha`)", since its first column is
            // the text key.
            val pk = if (claveAuto) "" else ", PRIMARY KEY(`${partes(columnas[0])[0]}`)"
            return "CREATE TABLE IF NOT EXISTS `$nombre` (${cols.joinToString(", ")}$pk)"
        }

        /**
         * Builds what Room compares against. notNull is the inverse of the "?" marker, and the
         * primary-key position is 1 for the first column and 0 for all others. No foreign keys or
         * indices are expected.
         */
        fun esperada() = TableInfo(nombre, columnas.withIndex().associate { (i, c) ->
            val (n, t) = partes(c)
            // "cotaNieveMetros INTEGER?" becomes Column("cotaNieveMetros", "INTEGER", false, 0,
            // null, CREATED_FROM_ENTITY).
            n to TableInfo.Column(n, t, !c.endsWith("?"), if (i == 0) 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
        }, emptySet(), emptySet())
    }

    /**
     * This list order is the order of creation, dropping and validation. The first column of each
     * entry is its key. Only pronostico_horario, pronostico_cuarto_hora and mareas_playa let
     * SQLite assign ids.
     */
    private val tablas = listOf(
        Tabla("clima_actual", false, "id INTEGER", "temperatura REAL", "sensacionTermica REAL", "estadoCielo TEXT",
            "humedadRelativa INTEGER", "vientoVelocidadKmH REAL", "vientoDireccion TEXT", "rachaMaximaKmH REAL",
            "presionHPa REAL", "puntoRocio REAL", "indiceUV INTEGER", "resumenTexto TEXT", "ubicacionValle TEXT",
            "barrioReferencia TEXT", "instanteGuardadoEpoch INTEGER", "lluviaUltimas48hMm REAL?", "lluviaDiaria7dJson TEXT?"),
        Tabla("pronostico_horario", true, "id INTEGER", "horaTexto TEXT", "timestampSegundos INTEGER", "temperatura REAL",
            "sensacionTermica REAL", "probabilidadPrecipitacion INTEGER", "precipitacionMm REAL", "estadoCielo TEXT",
            "velocidadVientoKmH REAL", "direccionViento TEXT", "rachaVientoKmH REAL", "cotaNieveMetros INTEGER?",
            "humedadRelativa INTEGER", "indiceUV INTEGER", "puntoRocio REAL?", "visibilidadMetros INTEGER?",
            "presionHPa REAL?", "nubosidadPct INTEGER?", "radiacionWm2 REAL?"),
        Tabla("pronostico_cuarto_hora", true, "id INTEGER", "horaTexto TEXT", "timestampSegundos INTEGER", "temperatura REAL",
            "precipitacionMm REAL"),
        Tabla("pronostico_diario", false, "fecha TEXT", "diaSemana TEXT", "temperaturaMinima REAL", "temperaturaMaxima REAL",
            "humedadMinima INTEGER", "humedadMaxima INTEGER", "probabilidadLluviaMaxima INTEGER",
            "cotaNieveMinimaMetros INTEGER?", "estadoCieloPrincipal TEXT", "indiceUVMaximo INTEGER", "periodosJson TEXT",
            "precipitacionSumaMm REAL?"),
        Tabla("lectura_cerroja", false, "id INTEGER", "horaTexto TEXT", "temperaturaC REAL", "humedadPct INTEGER",
            "precipitacionMm REAL", "cotaMetros INTEGER", "instanteGuardadoEpoch INTEGER"),
        Tabla("dorrato_campo", false, "id INTEGER", "json TEXT", "instanteGuardadoEpoch INTEGER"),
        Tabla("avisos_meteorologicos", false, "id TEXT", "titulo TEXT", "descripcion TEXT", "nivel TEXT", "tipoFenomeno TEXT",
            "fechaInicio TEXT", "fechaFin TEXT", "zonaAfectada TEXT"),
        Tabla("avisos_emitidos", false, "idEmision TEXT", "instanteEpoch INTEGER", "esCambioBrusco INTEGER"),
        Tabla("estado_emision_avisos", false, "id INTEGER", "ultimoCambioEpoch INTEGER"),
        Tabla("mareas_playa", true, "id INTEGER", "fecha TEXT", "horaTexto TEXT", "alturaMetros REAL", "esPleamar INTEGER"),
        Tabla("parte_playa_aemet", false, "id INTEGER", "nombre TEXT", "fechaIso TEXT", "estadoCieloManana TEXT",
            "estadoCieloTarde TEXT", "temperaturaMax REAL?", "temperaturaAgua REAL?", "oleajeManana TEXT", "oleajeTarde TEXT",
            "vientoManana TEXT", "vientoTarde TEXT", "sensacionTermica TEXT?", "indiceUv INTEGER?", "instanteGuardadoEpoch INTEGER"),
    )

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes a rerun over existing tables a no-op instead of an error.
        tablas.forEach { db.execSQL(it.crear()) }
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // IF EXISTS lets the drop succeed even when a table was never created.
        tablas.forEach { db.execSQL("DROP TABLE IF EXISTS `${it.nombre}`") }
        // Runs after every table is gone, so the database's destructive-migration callback sees an
        // empty schema.
        database.onHelperDestructiveMigration(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) = database.onHelperCreate(db)

    override fun onOpen(db: SupportSQLiteDatabase) = database.onHelperOpen(db)

    /**
     * A single failing table makes the whole schema invalid, and Room refuses to open the file.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for (tabla in tablas) {
            val esperada = tabla.esperada()
            val hallada = TableInfo.read(db, tabla.nombre)
            // Relies on TableInfo equality, which covers column names, types, nullability and key
            // positions.
            if (esperada != hallada) {
                // The message holds both the expected and the found description so the differing
                // column can be spotted.
                return RoomOpenHelper.ValidationResult(false, "${tabla.nombre}(${tabla.nombre}).\n Expected:\n$esperada\n Found:\n$hallada")
            }
        }
        // Reached only when every table in tablas has matched.
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
