/*
 * Writes a whole list through one of three ClimaDaoImpl adapters inside a single Room transaction
 * and returns Unit. taskId 0 uses insertHorarioAdapter, 1 uses deleteAdapter, and any other value
 * uses insertDiarioAdapter. In every branch the list is committed as a unit, or endTransaction
 * rolls all of it back if insert throws.
 */
package app.ui;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListInsertTask implements Callable {
    /**
     * No value is rejected: anything other than 0 or 1 reaches the insertDiarioAdapter branch.
     */
    public final int taskId;
    public final ClimaDaoImpl repository;
    public final List items;

    public ListInsertTask(ClimaDaoImpl repository, List items, int taskId) {
        this.taskId = taskId;
        this.repository = repository;
        this.items = items;
    }
    @Override
    public final Object call() {
        switch (taskId) {
            case 0: {
                final RoomDatabase _db = repository.database;
                _db.beginTransaction();
                try {
                    repository.insertHorarioAdapter.insert(items);
                    // Reached only after insert has handled every element, so a failure on any one
                    // item leaves none of items written.
                    _db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    _db.endTransaction();
                }
            }
            case 1: {
                final RoomDatabase __db = repository.database;
                __db.beginTransaction();
                try {
                    repository.deleteAdapter.insert(items);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            default: {
                final RoomDatabase __db = repository.database;
                __db.beginTransaction();
                try {
                    repository.insertDiarioAdapter.insert(items);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }
    }
}
