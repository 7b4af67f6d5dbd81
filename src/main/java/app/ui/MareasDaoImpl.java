/*
 * Room-backed access to the day's tides and the single beach report. Reads are Flows that Room
 * re-runs when mareas_playa or parte_playa_aemet change. Writes run in a transaction through
 * StatementRunnerCallable and TransactionTask, each given this DAO and a kind number. The
 * constructor builds the two delete statements and the two insert adapters once.
 */
package app.ui;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import eus.ordunte.core.database.dao.MareasDao;
import eus.ordunte.core.database.entity.PlayaParteEntity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

// Room DAO implementation for the tides and the beach report.
@SuppressWarnings({"unchecked", "deprecation"})
public final class MareasDaoImpl implements MareasDao {
    public final RoomDatabase database;
    public final DeleteStatement deleteFirstStatement;
    public final DeleteStatement deleteSecondStatement;
    public final EntityAdapter listAdapter;
    public final EntityAdapter entityAdapter;

    public MareasDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Kind 5 deletes one day's tides and kind 6 deletes every day before a limit; both take
        // the date as their only parameter.
        this.deleteFirstStatement = new DeleteStatement(__db, 5);
        this.deleteSecondStatement = new DeleteStatement(__db, 6);
        // Kind 2 inserts tides, turning a zero id into a new one; kind 3 falls to the adapter's
        // default case, the beach report.
        this.listAdapter = new EntityAdapter(__db, 2);
        this.entityAdapter = new EntityAdapter(__db, 3);
    }

    @Override
    public Flow observarMareasPorFecha(String fecha) {
        // Ordering is by text, so tide times sort in time order only when they share one width:
        // "09:15" comes before "10:00", but "9:15" would come after it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM mareas_playa WHERE fecha = ? ORDER BY horaTexto ASC", 1);
        query.bindString(1, fecha);
        return CoroutinesRoom.createFlow(database, false, new String[]{"mareas_playa"}, new MareasQueryCallable(this, query, 1));
    }

    @Override
    public Flow observarPartePlaya() {
        // The report is kept as the row with id 1, and the query reads at most that one row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM parte_playa_aemet WHERE id = 1 LIMIT 1", 0);
        return CoroutinesRoom.createFlow(database, false, new String[]{"parte_playa_aemet"}, new MareasQueryCallable(this, query, 0));
    }

    @Override
    public Object borrarMareasPorFecha(String fecha, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new StatementRunnerCallable(this, fecha, 0), $completion);
    }

    @Override
    public Object purgarMareasAntiguas(String fechaLimite, Continuation $completion) {
        // The limit is compared as text in the DELETE, so earlier dates are removed correctly only
        // when dates are written in a fixed-width, year-first form.
        return CoroutinesRoom.execute(database, true, new StatementRunnerCallable(this, fechaLimite, 1), $completion);
    }

    @Override
    public Object insertarMareas(List mareas, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new TransactionTask(6, this, mareas), $completion);
    }

    @Override
    public Object guardarPartePlaya(PlayaParteEntity parte, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new TransactionTask(7, this, parte), $completion);
    }

    @Override
    public Object reemplazarMareasDelDia(String fecha, List mareas, Continuation $completion) {
        // The interface's default body runs inside withTransaction, so deleting and inserting the
        // day's tides commit together or roll back together.
        return RoomDatabaseKt.withTransaction(database, __cont -> MareasDao.DefaultImpls.reemplazarMareasDelDia(this, fecha, mareas, (Continuation) __cont), $completion);
    }
}
