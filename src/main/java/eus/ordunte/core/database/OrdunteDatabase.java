/*
 * Room database with four DAO accessors and three migrations that take the schema from version 7
 * to 10, one version at a time. getInstance passes the call to the DatabaseCompanion held in
 * Companion. INSTANCIA is a volatile static, so a write to it is visible to all threads.
 */
package eus.ordunte.core.database;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import dbsetup.DatabaseCompanion;
import dbsetup.SchemaMigration;

import eus.ordunte.core.database.dao.AvisosDao;
import eus.ordunte.core.database.dao.ClimaDao;
import eus.ordunte.core.database.dao.EmisionAvisosDao;
import eus.ordunte.core.database.dao.MareasDao;

public abstract class OrdunteDatabase extends RoomDatabase {
    public static final DatabaseCompanion Companion = new DatabaseCompanion();
    /**
     * Each migration covers a single version step, and each is given a different third
     * SchemaMigration argument (0, 1, 2).
     */
    public static final Migration MIGRACION_7_8 = new SchemaMigration(7, 8, 0);
    public static final Migration MIGRACION_8_9 = new SchemaMigration(8, 9, 1);
    public static final Migration MIGRACION_9_10 = new SchemaMigration(9, 10, 2);
    public static volatile OrdunteDatabase INSTANCIA;

    public static OrdunteDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public abstract AvisosDao avisosDao();

    public abstract ClimaDao climaDao();

    public abstract EmisionAvisosDao emisionAvisosDao();

    public abstract MareasDao mareasDao();
}
