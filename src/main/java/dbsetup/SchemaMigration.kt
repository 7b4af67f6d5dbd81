package dbsetup

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One step of the schema, from [startVersion] to [endVersion]; [kind] picks the step:
 * 0 (7 to 8) adds the Cerroja reading and the 15-minute forecast, 1 (8 to 9) the hourly and daily
 * forecast's extra columns, 2 (9 to 10) the rain record of the current conditions and the farm
 * panel.
 */
class SchemaMigration(from: Int, to: Int, private val kind: Int) : Migration(from, to) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (kind) {
            0 -> {
                db.execSQL("CREATE TABLE IF NOT EXISTS `lectura_cerroja` (`id` INTEGER NOT NULL, `horaTexto` TEXT NOT NULL, `temperaturaC` REAL NOT NULL, `humedadPct` INTEGER NOT NULL, `precipitacionMm` REAL NOT NULL, `cotaMetros` INTEGER NOT NULL, `instanteGuardadoEpoch` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `pronostico_cuarto_hora` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `horaTexto` TEXT NOT NULL, `timestampSegundos` INTEGER NOT NULL, `temperatura` REAL NOT NULL, `precipitacionMm` REAL NOT NULL)")
            }
            1 -> {
                db.execSQL("ALTER TABLE `pronostico_horario` ADD COLUMN `puntoRocio` REAL")
                db.execSQL("ALTER TABLE `pronostico_horario` ADD COLUMN `visibilidadMetros` INTEGER")
                db.execSQL("ALTER TABLE `pronostico_horario` ADD COLUMN `presionHPa` REAL")
                db.execSQL("ALTER TABLE `pronostico_horario` ADD COLUMN `nubosidadPct` INTEGER")
                db.execSQL("ALTER TABLE `pronostico_horario` ADD COLUMN `radiacionWm2` REAL")
                db.execSQL("ALTER TABLE `pronostico_diario` ADD COLUMN `precipitacionSumaMm` REAL")
            }
            else -> {
                db.execSQL("ALTER TABLE `clima_actual` ADD COLUMN `lluviaUltimas48hMm` REAL")
                db.execSQL("ALTER TABLE `clima_actual` ADD COLUMN `lluviaDiaria7dJson` TEXT")
                db.execSQL("CREATE TABLE IF NOT EXISTS `dorrato_campo` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, `instanteGuardadoEpoch` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }
    }
}
