/*
 * Implements the weather DAO on a Room database. Each single-step write hands a task object to
 * CoroutinesRoom.execute with the transaction flag set. Each observer wraps a query in a Flow that
 * Room re-runs when the named table is invalidated, and each direct read runs the same kind of
 * query once under a fresh CancellationSignal. The helpers built in the constructor get this
 * instance as owner, so they reach the adapters, statements and converters through its public
 * fields. The kind number passed to each helper picks the case it runs in that helper's switch.
 */
package app.ui;

import app.weather.WeatherConverters;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import eus.ordunte.core.database.dao.ClimaDao;
import eus.ordunte.core.database.entity.ClimaActualEntity;
import eus.ordunte.core.database.entity.LecturaCerrojaEntity;
import eus.ordunte.core.database.entity.DorratoCampoEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

// Room DAO implementation for the cached weather tables.
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClimaDaoImpl implements ClimaDao {
    public final RoomDatabase database;
    // Kind 0 of EntityInsertAdapter, which writes clima_actual rows with INSERT OR REPLACE and
    // binds enum-like fields through this DAO's converters.
    public final EntityInsertAdapter insertClimaActualAdapter;
    // Kind 1 writes pronostico_horario rows; the adapter's nullif turns an id of 0 into NULL.
    public final EntityInsertAdapter insertHorarioAdapter;
    public final EntityDeletionAdapter deleteAdapter;
    // Kind 2 writes pronostico_diario rows, whose column list has no id and starts with fecha.
    public final EntityInsertAdapter insertDiarioAdapter;
    public final EntityDeletionAdapter insertDeleteAdapter;
    public final EntityDeletionAdapter upsertAdapter;
    public final DeleteStatement deleteHorasStatement;
    public final DeleteStatement deleteDiasStatement;
    public final DeleteStatement deleteCuartosStatement;
    // EntityInsertAdapter reads this field by casting its owner to this class, to turn sky state
    // and wind direction into stored strings, so it must stay a public field here.
    public final WeatherConverters converters = new WeatherConverters();
    public final DeleteStatement deleteActualStatement;

    // Adapters and statements are created once here and reused for every call, and each is tied to
    // the given database.
    public ClimaDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertClimaActualAdapter = new EntityInsertAdapter(this, __db, 0);
        this.insertHorarioAdapter = new EntityInsertAdapter(this, __db, 1);
        this.deleteAdapter = new EntityDeletionAdapter(__db, 0);
        this.insertDiarioAdapter = new EntityInsertAdapter(this, __db, 2);
        this.insertDeleteAdapter = new EntityDeletionAdapter(__db, 1);
        this.upsertAdapter = new EntityDeletionAdapter(__db, 2);
        this.deleteHorasStatement = new DeleteStatement(__db, 2);
        this.deleteDiasStatement = new DeleteStatement(__db, 3);
        this.deleteCuartosStatement = new DeleteStatement(__db, 4);
        this.deleteActualStatement = new DeleteStatement(__db, 1);
    }

    // Runs the current-weather insert task inside a Room transaction. As with any suspend function
    // called from Java, the returned Object is either the result or the coroutine suspend marker.
    @Override
    public Object insertarClimaActual(ClimaActualEntity climaActual, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new TransactionTask(1, this, climaActual), $completion);
    }

    @Override
    public Object insertarLecturaCerroja(LecturaCerrojaEntity lecturaCerroja, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new TransactionTask(2, this, lecturaCerroja), $completion);
    }

    @Override
    public Object insertarDorratoCampo(DorratoCampoEntity dorratoCampo, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new TransactionTask(3, this, dorratoCampo), $completion);
    }

    // Uses kind 3 of TransactionReleaseTask, the same class the three forecast-clearing methods
    // use with kinds 0 to 2.
    @Override
    public Object borrarLecturaCerroja(Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new TransactionReleaseTask(this, 3), $completion);
    }

    // The three list inserts share ListInsertTask and differ only in the list passed and kind 0, 1
    // or 2. The lists are raw, so their element types are not checked here.
    @Override
    public Object insertarHoras(List horas, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new ListInsertTask(this, horas, 0), $completion);
    }

    @Override
    public Object insertarCuartosHora(List cuartos, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new ListInsertTask(this, cuartos, 1), $completion);
    }

    @Override
    public Object insertarDias(List dias, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new ListInsertTask(this, dias, 2), $completion);
    }

    @Override
    public Object limpiarPronosticoHorario(Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new TransactionReleaseTask(this, 0), $completion);
    }

    @Override
    public Object limpiarPronosticoCuartoHora(Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new TransactionReleaseTask(this, 1), $completion);
    }

    @Override
    public Object limpiarPronosticoDiario(Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new TransactionReleaseTask(this, 2), $completion);
    }

    // Uses withTransaction rather than CoroutinesRoom.execute, so everything the replacement
    // function does with the current row and the three lists commits together, or rolls back
    // together if it throws.
    @Override
    public Object reemplazarPronosticoCompleto(ClimaActualEntity clima, List horas, List cuartos, List dias, Continuation $completion) {
        return RoomDatabaseKt.withTransaction(database, new ClimaActualInsertFunction(this, clima, horas, cuartos, dias), $completion);
    }

    // Only the row with id 1 is read, so clima_actual is used as a single-row table. The Flow
    // emits again whenever Room invalidates clima_actual.
    @Override
    public Flow observarClimaActual() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM clima_actual WHERE id = 1 LIMIT 1", 0);
        WeatherQueryCallable callable = new WeatherQueryCallable(this, query, 0);
        return CoroutinesRoom.createFlow(database, false, new String[]{"clima_actual"}, callable);
    }

    @Override
    public Flow observarLecturaCerroja() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM lectura_cerroja WHERE id = 1 LIMIT 1", 0);
        WeatherQueryCallable callable = new WeatherQueryCallable(this, query, 7);
        return CoroutinesRoom.createFlow(database, false, new String[]{"lectura_cerroja"}, callable);
    }

    @Override
    public Flow observarDorratoCampo() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dorrato_campo WHERE id = 1 LIMIT 1", 0);
        WeatherQueryCallable callable = new WeatherQueryCallable(this, query, 9);
        return CoroutinesRoom.createFlow(database, false, new String[]{"dorrato_campo"}, callable);
    }

    // Reads the same row as observarClimaActual, but once and with callable kind 1 instead of the
    // Flow's kind 0. A new CancellationSignal per call lets coroutine cancellation stop the
    // running query.
    @Override
    public Object obtenerClimaActualDirecto(Continuation $completion) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM clima_actual WHERE id = 1 LIMIT 1", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new WeatherQueryCallable(this, query, 1), $completion);
    }

    @Override
    public Object obtenerLecturaCerrojaDirecto(Continuation $completion) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM lectura_cerroja WHERE id = 1 LIMIT 1", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new WeatherQueryCallable(this, query, 8), $completion);
    }

    @Override
    public Object obtenerDorratoCampoDirecto(Continuation $completion) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dorrato_campo WHERE id = 1 LIMIT 1", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new WeatherQueryCallable(this, query, 10), $completion);
    }

    // Rows arrive in ascending timestampSegundos, so consumers get them in time order; the
    // quarter-hour Flow below sorts the same way.
    @Override
    public Flow observarPronosticoHorario() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pronostico_horario ORDER BY timestampSegundos ASC", 0);
        WeatherQueryCallable callable = new WeatherQueryCallable(this, query, 2);
        return CoroutinesRoom.createFlow(database, false, new String[]{"pronostico_horario"}, callable);
    }

    @Override
    public Flow observarPronosticoCuartoHora() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pronostico_cuarto_hora ORDER BY timestampSegundos ASC", 0);
        WeatherQueryCallable callable = new WeatherQueryCallable(this, query, 4);
        return CoroutinesRoom.createFlow(database, false, new String[]{"pronostico_cuarto_hora"}, callable);
    }

    // Daily rows are ordered by SQL's ascending comparison of the stored fecha values.
    @Override
    public Flow observarPronosticoDiario() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pronostico_diario ORDER BY fecha ASC", 0);
        WeatherQueryCallable callable = new WeatherQueryCallable(this, query, 5);
        return CoroutinesRoom.createFlow(database, false, new String[]{"pronostico_diario"}, callable);
    }

    @Override
    public Object obtenerPronosticoHorarioDirecto(Continuation $completion) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pronostico_horario ORDER BY timestampSegundos ASC", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new WeatherQueryCallable(this, query, 3), $completion);
    }

    // Single daily read with callable kind 6, using the same fecha ordering as the daily Flow.
    @Override
    public Object obtenerPronosticoDiarioDirecto(Continuation $completion) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pronostico_diario ORDER BY fecha ASC", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new WeatherQueryCallable(this, query, 6), $completion);
    }
}
