package app.ui;

import callbacks.Callback;

import avisos.AvisosDaoImpl;

import lang.Unit;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import playas.PlayaDaoImpl;

import app.meteo.util.WeatherUtils;

import eus.ordunte.core.database.entity.AvisoEmitidoEntity;
import eus.ordunte.core.database.entity.ClimaActualEntity;
import eus.ordunte.core.database.entity.EstadoEmisionAvisosEntity;
import eus.ordunte.core.database.entity.LecturaCerrojaEntity;
import eus.ordunte.core.database.entity.DorratoCampoEntity;
import eus.ordunte.core.database.entity.PlayaParteEntity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one Room write or read, chosen by taskId. owner and arg are cast to the types that case
 * expects, so a mismatched pair throws ClassCastException.
 */
public final class TransactionTask implements Callable {
    public final int taskId;
    public final Object owner;

    public final Object arg;

    public TransactionTask(int taskId, Object owner, Object arg) {
        this.taskId = taskId;
        this.owner = owner;
        this.arg = arg;
    }
    @Override
    public final Object call() {
        // Cases 0 to 7 each wrap one adapter write in a transaction. It commits only if the write
        // returns normally; otherwise endTransaction in finally rolls it back.
        switch (taskId) {
            case 0: {
                RoomDatabase __db = (RoomDatabase) ((MessageEvent) owner).database;
                __db.beginTransaction();
                try {
                    ((EntityInsertAdapter) ((MessageEvent) owner).insertAdapter).insertAll((List) arg);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            case 1: {
                RoomDatabase __db = ((ClimaDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((ClimaDaoImpl) owner).insertClimaActualAdapter.insert((ClimaActualEntity) arg);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            case 2: {
                RoomDatabase __db = ((ClimaDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((ClimaDaoImpl) owner).insertDeleteAdapter.insert((LecturaCerrojaEntity) arg);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            case 3: {
                RoomDatabase __db = ((ClimaDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((ClimaDaoImpl) owner).upsertAdapter.insert((DorratoCampoEntity) arg);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            case 4: {
                RoomDatabase __db = (RoomDatabase) ((AvisosDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((EntityAdapter) ((AvisosDaoImpl) owner).avisoEmitidoAdapter).insert((AvisoEmitidoEntity) arg);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            case 5: {
                RoomDatabase __db = (RoomDatabase) ((AvisosDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((EntityAdapter) ((AvisosDaoImpl) owner).estadoAdapter).insert((EstadoEmisionAvisosEntity) arg);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            case 6: {
                RoomDatabase __db = (RoomDatabase) ((PlayaDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((EntityAdapter) ((PlayaDaoImpl) owner).listAdapter).insertAll((List) arg);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            case 7: {
                RoomDatabase __db = (RoomDatabase) ((PlayaDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((EntityAdapter) ((PlayaDaoImpl) owner).entityAdapter).insert((PlayaParteEntity) arg);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            // Any other taskId reads column 0 of the first row as a Long. Other rows are ignored.
            // Both an empty result and a SQL NULL give null.
            default: {
                final Cursor __cursor = WeatherUtils.copyWindowedCursor((RoomDatabase) ((Callback) owner).database, (RoomSQLiteQuery) arg, false);
                // The cursor is closed in finally whether reading succeeds or throws.
                try {
                    final Long __result;
                    if (__cursor.moveToFirst()) {
                        if (__cursor.isNull(0)) {
                            __result = null;
                        } else {
                            __result = __cursor.getLong(0);
                        }
                    } else {
                        __result = null;
                    }
                    return __result;
                } finally {
                    __cursor.close();
                }
            }
        }
    }

    /**
     * Only taskId 8 releases its query, and only here, because call never releases it. The same
     * task can therefore run its query more than once before it is collected.
     */
    @Override
    public void finalize() throws Throwable {
        switch (taskId) {
            case 8:
                ((RoomSQLiteQuery) arg).release();
                break;
            default:
                super.finalize();
        }
    }
}
