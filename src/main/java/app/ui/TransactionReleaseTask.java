/*
 * Runs one parameterless pooled statement inside its own transaction and returns Unit. Each branch
 * acquires the statement before opening the transaction and returns it to the pool in an outer
 * finally. The statement therefore goes back to the pool whether execute succeeds, throws, or the
 * transaction is rolled back. The inner finally always ends the transaction before that release.
 */
package app.ui;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Executes one pooled statement inside a transaction. taskId 0 to 3 pick a ClimaDaoImpl statement
 * pool; any other taskId uses the AvisosDaoImpl pool.
 */
public final class TransactionReleaseTask implements Callable {
    /**
     * 0 is deleteHorasStatement, 1 is deleteDiasStatement, 2 is deleteCuartosStatement and 3 is
     * deleteActualStatement; every other value takes the AvisosDaoImpl branch.
     */
    public final int taskId;
    /**
     * Typed as Object so one class can serve both DAOs; its runtime type must match taskId because
     * every branch casts it.
     */
    public final Object owner;

    public TransactionReleaseTask(Object owner,
                                  int taskId) {
        this.taskId = taskId;
        this.owner = owner;
    }
    @Override
    public final Object call() {
        switch (taskId) {
            case 0: {
                final SharedSQLiteStatement _stmtPool = ((ClimaDaoImpl) owner).deleteHorasStatement;
                final RoomDatabase __db = ((ClimaDaoImpl) owner).database;
                // Acquired outside both try blocks, so a failing acquire leaves no transaction
                // open and nothing to release; execute is then called with no values bound.
                final SupportSQLiteStatement _stmt = _stmtPool.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.execute();
                        // Only reached if execute returned normally.
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        // This inner finally runs first, so the transaction is closed before the
                        // statement goes back to the pool in the outer finally.
                        __db.endTransaction();
                    }
                } finally {
                    _stmtPool.release(_stmt);
                }
            }
            case 1: {
                // Same acquire, transaction and release order as case 0, using
                // deleteDiasStatement.
                final SharedSQLiteStatement _stmtPool = ((ClimaDaoImpl) owner).deleteDiasStatement;
                final RoomDatabase __db = ((ClimaDaoImpl) owner).database;
                final SupportSQLiteStatement _stmt = _stmtPool.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.execute();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    _stmtPool.release(_stmt);
                }
            }
            case 2: {
                // Same order again, using deleteCuartosStatement.
                final SharedSQLiteStatement _stmtPool = ((ClimaDaoImpl) owner).deleteCuartosStatement;
                final RoomDatabase __db = ((ClimaDaoImpl) owner).database;
                final SupportSQLiteStatement _stmt = _stmtPool.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.execute();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    _stmtPool.release(_stmt);
                }
            }
            case 3: {
                // Same order again, using deleteActualStatement.
                final SharedSQLiteStatement _stmtPool = ((ClimaDaoImpl) owner).deleteActualStatement;
                final RoomDatabase __db = ((ClimaDaoImpl) owner).database;
                final SupportSQLiteStatement _stmt = _stmtPool.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.execute();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    _stmtPool.release(_stmt);
                }
            }
            // These taskIds cast owner to AvisosDaoImpl, so pairing them with a ClimaDaoImpl owner
            // throws ClassCastException.
            default: {
                // Reads the AvisosDaoImpl fields pool and database; the nested finally order
                // matches the ClimaDaoImpl branches.
                final SharedSQLiteStatement _stmtPool = ((AvisosDaoImpl) owner).pool;
                final RoomDatabase __db = ((AvisosDaoImpl) owner).database;
                final SupportSQLiteStatement _stmt = _stmtPool.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.execute();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    _stmtPool.release(_stmt);
                }
            }
        }
    }
}
