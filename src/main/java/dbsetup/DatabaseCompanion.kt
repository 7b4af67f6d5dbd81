/*
 * Lazily opens the Room database under a lock and reuses the stored instance on later calls.
 */
package dbsetup

import android.content.Context
import androidx.room.Room
import eus.ordunte.core.database.OrdunteDatabase

/**
 * Holds the one OrdunteDatabase of the process in [OrdunteDatabase.INSTANCIA], opened with the
 * migrations from version 7 on.
 */
class DatabaseCompanion {
    fun getInstance(context: Context): OrdunteDatabase =
        OrdunteDatabase.INSTANCIA ?: synchronized(this) {
            // This second check inside the lock lets a thread that waited reuse the database
            // another thread just built instead of building a second one.
            OrdunteDatabase.INSTANCIA ?: Room.databaseBuilder(
                context.applicationContext,
                OrdunteDatabase::class.java,
                NOMBRE_BD
            ).addMigrations(
                OrdunteDatabase.MIGRACION_7_8,
                OrdunteDatabase.MIGRACION_8_9,
                OrdunteDatabase.MIGRACION_9_10
            ).build().also { OrdunteDatabase.INSTANCIA = it }
        }

    companion object {
        const val NOMBRE_BD = "ordunte.db"
    }
}
