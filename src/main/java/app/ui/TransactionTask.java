/*
 * Performs one insert-style Room write for one of four DAOs (AvisosDaoImpl, ClimaDaoImpl,
 * EmisionAvisosDaoImpl, MareasDaoImpl), chosen by taskId, and returns Unit. The constructor only
 * stores taskId, owner and arg. All casting and work happen in call, so a wrong pairing shows up
 * only when the task runs, not when it is built. Cases 0 and 6 write a List in one batch; the
 * others write a single entity.
 */
package app.ui;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import eus.ordunte.core.database.entity.AvisoEmitidoEntity;
import eus.ordunte.core.database.entity.ClimaActualEntity;
import eus.ordunte.core.database.entity.EstadoEmisionAvisosEntity;
import eus.ordunte.core.database.entity.LecturaCerrojaEntity;
import eus.ordunte.core.database.entity.DorratoCampoEntity;
import eus.ordunte.core.database.entity.PlayaParteEntity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one Room write, chosen by taskId. owner and arg are cast to the types that case
 * expects, so a mismatched pair throws ClassCastException.
 */
public final class TransactionTask implements Callable {
    /**
     * 0 is the Avisos list, 1 ClimaActualEntity, 2 LecturaCerrojaEntity, 3 DorratoCampoEntity, 4
     * AvisoEmitidoEntity, 5 EstadoEmisionAvisosEntity and 6 the Mareas list; any other value is
     * treated as a PlayaParteEntity write.
     */
    public final int taskId;
    public final Object owner;

    /**
     * Holds whatever the chosen adapter expects: a List for cases 0 and 6 and one entity
     * otherwise. List elements are passed on as a raw List and are not type-checked here.
     */
    public final Object arg;

    public TransactionTask(int taskId, Object owner, Object arg) {
        this.taskId = taskId;
        this.owner = owner;
        this.arg = arg;
    }
    @Override
    public final Object call() {
        // Each case wraps one adapter write in a transaction. It commits only if the write
        // returns normally; otherwise endTransaction in finally rolls it back.
        switch (taskId) {
            case 0: {
                // The whole arg list goes through AvisosDaoImpl's insertAdapter under this one
                // transaction.
                RoomDatabase __db = ((AvisosDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((AvisosDaoImpl) owner).insertAdapter.insert((List) arg);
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
                RoomDatabase __db = ((EmisionAvisosDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((EntityAdapter) ((EmisionAvisosDaoImpl) owner).avisoEmitidoAdapter).insert((AvisoEmitidoEntity) arg);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            case 5: {
                RoomDatabase __db = ((EmisionAvisosDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((EntityAdapter) ((EmisionAvisosDaoImpl) owner).estadoAdapter).insert((EstadoEmisionAvisosEntity) arg);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            case 6: {
                RoomDatabase __db = ((MareasDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((EntityAdapter) ((MareasDaoImpl) owner).listAdapter).insert((List) arg);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            // Catches every taskId above 6 and any negative one, writing a single PlayaParteEntity
            // through MareasDaoImpl's entityAdapter.
            default: {
                RoomDatabase __db = ((MareasDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((EntityAdapter) ((MareasDaoImpl) owner).entityAdapter).insert((PlayaParteEntity) arg);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }
    }
}
