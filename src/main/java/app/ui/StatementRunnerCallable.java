/*
 * Executes one of two pooled DeleteStatement objects on the tide DAO's database, with the string
 * bound to the first placeholder. It returns Unit so Kotlin callers see a unit result. The
 * statement is acquired from the shared pool, run inside a transaction and handed back in an outer
 * finally, so it is returned even if the transaction fails to start or commit.
 */
package app.ui;

import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

// Runs one of the owner's shared statements with a single string argument inside a transaction.
public final class StatementRunnerCallable implements Callable {
    /**
     * 0 selects deleteFirstStatement, and every other value selects deleteSecondStatement.
     */
    public final int kind;
    public final MareasDaoImpl owner;
    public final String argument;

    public StatementRunnerCallable(MareasDaoImpl owner, String argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0 -> {
                SharedSQLiteStatement _stmtPool = (DeleteStatement) owner.deleteFirstStatement;
                RoomDatabase _db = (RoomDatabase) owner.database;
                // The argument is bound before the transaction begins, so the pooled statement
                // holds it at position 1 when executed.
                SupportSQLiteStatement _stmt = _stmtPool.acquire();
                _stmt.bindString(1, argument);
                try {
                    _db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Success is marked before endTransaction. If executeUpdateDelete throws,
                        // this step is skipped and endTransaction rolls the delete back.
                        _db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        _db.endTransaction();
                    }
                } finally {
                    _stmtPool.release(_stmt);
                }
            }
            default -> {
                SharedSQLiteStatement _stmtPool = (DeleteStatement) owner.deleteSecondStatement;
                RoomDatabase _db = (RoomDatabase) owner.database;
                SupportSQLiteStatement _stmt = _stmtPool.acquire();
                _stmt.bindString(1, argument);
                try {
                    _db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        _db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        _db.endTransaction();
                    }
                } finally {
                    _stmtPool.release(_stmt);
                }
            }
        }
    }
}
