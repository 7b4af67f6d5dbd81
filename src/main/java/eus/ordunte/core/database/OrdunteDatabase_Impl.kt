/*
 * Implements the Room database for the weather, warning and tide tables: it builds the SQLite open
 * helper, hands out four DAOs, and lists eleven tables. The open helper wraps a RoomOpenHelper
 * around an OpenHelperDelegate for this instance and two identity hash strings. Each DAO is
 * created on first request with double-checked locking and then reused. The same eleven table
 * names appear both in the invalidation tracker and in clearAllTables. The internal onHelper*
 * hooks forward to registered callbacks; onHelperOpen also stores the opened database and starts
 * invalidation tracking.
 */
package eus.ordunte.core.database

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
import app.ui.AvisosDaoImpl
import app.ui.ClimaDaoImpl
import app.ui.EmisionAvisosDaoImpl
import app.ui.MareasDaoImpl
import eus.ordunte.core.database.dao.AvisosDao
import eus.ordunte.core.database.dao.ClimaDao
import eus.ordunte.core.database.dao.EmisionAvisosDao
import eus.ordunte.core.database.dao.MareasDao
import java.util.Collections
import schema.OpenHelperDelegate

class OrdunteDatabase_Impl : OrdunteDatabase() {
    /**
     * Volatile so a DAO written inside the synchronized block is visible to the unlocked fast-path
     * read on other threads.
     */
    @Volatile
    private var _avisosDao: AvisosDao? = null

    @Volatile
    private var _climaDao: ClimaDao? = null

    @Volatile
    private var _emisionAvisosDao: EmisionAvisosDao? = null

    @Volatile
    private var _mareasDao: MareasDao? = null

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper compares the given identity hashes with those stored in the database when
        // it opens.
        val openHelperCallback = RoomOpenHelper(
            config,
            OpenHelperDelegate(this),
            "26d3dce3b1384cf1c1b8545bd26acaf0",
            "1713278214c40ea71a04ae0d8bfa6c78"
        )
        val context: Context = config.context
        // The two false arguments are useNoBackupDirectory and allowDataLossOnRecovery.
        val configuration = Configuration(context, config.name, openHelperCallback, false, false)
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * Every DAO is listed with an empty list, meaning none of them needs a type converter.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val map = HashMap<Class<*>, List<Class<*>>>()
        map[ClimaDao::class.java] = Collections.emptyList()
        map[AvisosDao::class.java] = Collections.emptyList()
        map[MareasDao::class.java] = Collections.emptyList()
        map[EmisionAvisosDao::class.java] = Collections.emptyList()
        return map
    }

    override fun avisosDao(): AvisosDao {
        // The fast path reads without a lock; the second null check inside synchronized stops two
        // threads from both creating an AvisosDaoImpl.
        if (_avisosDao != null) {
            return _avisosDao!!
        }
        synchronized(this) {
            if (_avisosDao == null) {
                _avisosDao = AvisosDaoImpl(this)
            }
            return _avisosDao!!
        }
    }

    override fun clearAllTables() {
        // Room throws here when called on the main thread unless main-thread queries are allowed.
        super.assertNotMainThread()
        val database = super.openHelper.writableDatabase
        try {
            // All eleven deletes share one transaction; if any of them throws, endTransaction in
            // finally rolls the whole set back.
            super.beginTransaction()
            database.execSQL("DELETE FROM `clima_actual`")
            database.execSQL("DELETE FROM `pronostico_horario`")
            database.execSQL("DELETE FROM `pronostico_cuarto_hora`")
            database.execSQL("DELETE FROM `pronostico_diario`")
            database.execSQL("DELETE FROM `lectura_cerroja`")
            database.execSQL("DELETE FROM `dorrato_campo`")
            database.execSQL("DELETE FROM `avisos_meteorologicos`")
            database.execSQL("DELETE FROM `avisos_emitidos`")
            database.execSQL("DELETE FROM `estado_emision_avisos`")
            database.execSQL("DELETE FROM `mareas_playa`")
            database.execSQL("DELETE FROM `parte_playa_aemet`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs even after a failed delete. The WAL checkpoint comes first, and VACUUM runs
            // only when no transaction is open, because SQLite rejects VACUUM inside a
            // transaction.
            database.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!database.inTransaction()) {
                database.execSQL("VACUUM")
            }
        }
    }

    override fun climaDao(): ClimaDao {
        if (_climaDao != null) {
            return _climaDao!!
        }
        synchronized(this) {
            if (_climaDao == null) {
                _climaDao = ClimaDaoImpl(this)
            }
            return _climaDao!!
        }
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        // Empty maps: no FTS shadow tables and no views to map onto base tables.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this, shadowTablesMap, viewTables, "clima_actual", "pronostico_horario", "pronostico_cuarto_hora",
            "pronostico_diario", "lectura_cerroja", "dorrato_campo", "avisos_meteorologicos", "avisos_emitidos",
            "estado_emision_avisos", "mareas_playa", "parte_playa_aemet"
        )
    }

    override fun emisionAvisosDao(): EmisionAvisosDao {
        if (_emisionAvisosDao != null) {
            return _emisionAvisosDao!!
        }
        synchronized(this) {
            if (_emisionAvisosDao == null) {
                _emisionAvisosDao = EmisionAvisosDaoImpl(this)
            }
            return _emisionAvisosDao!!
        }
    }

    /**
     * No auto-migrations or specs are declared, so both methods return empty collections.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    /**
     * The open helper's hooks; they reach the protected state of RoomDatabase, so they live here.
     */
    internal fun onHelperCreate(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    internal fun onHelperOpen(db: SupportSQLiteDatabase) {
        // The database is stored before the invalidation tracker starts, and both happen before
        // user onOpen callbacks run.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    internal fun onHelperDestructiveMigration(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }

    override fun mareasDao(): MareasDao {
        if (_mareasDao != null) {
            return _mareasDao!!
        }
        synchronized(this) {
            if (_mareasDao == null) {
                _mareasDao = MareasDaoImpl(this)
            }
            return _mareasDao!!
        }
    }
}
