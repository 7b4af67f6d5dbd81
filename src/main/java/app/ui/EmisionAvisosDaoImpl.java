/*
 * Keeps the record of which alerts have been notified, plus a single state row, through Room. Both
 * writes go through TransactionTask, with kinds 4 and 5, inside a transaction. The reads are
 * one-shot, cancellable queries whose results are built by EstadoEmisionCallable: kind 0 for the
 * id list and kind 1 for the state row.
 */
package app.ui;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import eus.ordunte.core.database.dao.EmisionAvisosDao;
import eus.ordunte.core.database.entity.AvisoEmitidoEntity;
import eus.ordunte.core.database.entity.EstadoEmisionAvisosEntity;

import kotlin.coroutines.Continuation;

// Room DAO implementation for the record of alerts already notified.
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmisionAvisosDaoImpl implements EmisionAvisosDao {
    public final RoomDatabase database;
    public final EntityAdapter avisoEmitidoAdapter;
    public final EntityAdapter estadoAdapter;

    public EmisionAvisosDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Kind 0 writes avisos_emitidos and kind 1 writes estado_emision_avisos, both with INSERT
        // OR REPLACE, so writing an existing key overwrites that row.
        this.avisoEmitidoAdapter = new EntityAdapter(__db, 0);
        this.estadoAdapter = new EntityAdapter(__db, 1);
    }

    @Override
    public Object marcarEmitido(AvisoEmitidoEntity aviso, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new TransactionTask(4, this, aviso), $completion);
    }

    @Override
    public Object guardarEstado(EstadoEmisionAvisosEntity estado, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new TransactionTask(5, this, estado), $completion);
    }

    @Override
    public Object obtenerIdsEmitidos(Continuation $completion) {
        // Only the idEmision column is read, so the result carries the identifiers and no instants
        // or flags.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT idEmision FROM avisos_emitidos", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new EstadoEmisionCallable(this, query, 0), $completion);
    }

    @Override
    public Object obtenerEstado(Continuation $completion) {
        // The state lives in the row with id 1; when no such row exists the query finds nothing.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM estado_emision_avisos WHERE id = 1 LIMIT 1", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new EstadoEmisionCallable(this, query, 1), $completion);
    }
}
