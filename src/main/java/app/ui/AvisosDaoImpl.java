/*
 * Gives the alerts DAO its Room-backed bodies. Writes run as suspending calls inside a
 * transaction. Reads either emit a Flow that Room re-queries whenever avisos_meteorologicos
 * changes, or return one result with a cancellation signal. The constructor builds the insert
 * adapter and the pooled delete statement once. Each numbered task and query object receives this
 * instance and a kind number that selects its work.
 */
package app.ui;

import app.weather.WeatherConverters;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import eus.ordunte.core.database.dao.AvisosDao;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

// Room DAO implementation for the weather alerts table.
@SuppressWarnings({"unchecked", "deprecation"})
public final class AvisosDaoImpl implements AvisosDao {
    public final RoomDatabase database;
    public final WeatherConverters converters = new WeatherConverters();
    public final EntityInsertAdapter insertAdapter;
    public final DeleteStatement pool;

    public AvisosDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertAdapter(this, __db, 3);
        // Kind 0 is the DELETE of the whole alerts table, with no parameter to bind.
        this.pool = new DeleteStatement(__db, 0);
    }

    @Override
    public Object limpiarAvisos(Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new TransactionReleaseTask(this, 4), $completion);
    }

    @Override
    public Object insertarAvisos(List avisos, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new TransactionTask(0, this, avisos), $completion);
    }

    @Override
    public Flow observarAvisos() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM avisos_meteorologicos", 0);
        // Passing the table name tells Room which invalidations re-run the query, so each change
        // to the table makes the Flow emit the full list again.
        return CoroutinesRoom.createFlow(database, false, new String[]{"avisos_meteorologicos"}, new AvisoMeteorologicoQuery(this, query, 0));
    }

    @Override
    public Object obtenerAvisosDirecto(Continuation $completion) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM avisos_meteorologicos", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new AvisoMeteorologicoQuery(this, query, 1), $completion);
    }

    @Override
    public Object reemplazarAvisos(List avisos, Continuation $completion) {
        // The interface's default body runs inside withTransaction, so its steps commit together
        // or roll back together.
        return RoomDatabaseKt.withTransaction(database, __cont -> AvisosDao.DefaultImpls.reemplazarAvisos(this, avisos, (Continuation) __cont), $completion);
    }
}
