/*
 * Runs a prepared Room SELECT against the database held by an AvisosDaoImpl and turns each result
 * row into an AvisoMeteorologicoEntity, returning them all as a List. Both branches of call read
 * the same eight columns by name and use the DAO's WeatherConverters to turn the nivel and
 * tipoFenomeno text into AlertLevel and WarningType. taskId decides only who releases the
 * RoomSQLiteQuery. For 0 the query stays open after call, so call can run again on it, and
 * finalize releases it. For any other value call releases it as soon as the cursor is closed.
 */
package app.ui;

import app.weather.AlertLevel;
import app.weather.WarningType;

import app.weather.WeatherConverters;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import eus.ordunte.core.database.entity.AvisoMeteorologicoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AvisoMeteorologicoQuery implements Callable {
    /**
     * Selects the release policy: 0 keeps the query alive across calls, and every other value
     * frees it at the end of call.
     */
    public final int taskId;
    /**
     * Supplies both the RoomDatabase and the WeatherConverters; both are read through it each time
     * call runs, not captured in the constructor.
     */
    public final AvisosDaoImpl database;
    /**
     * Released either in call's finally or in finalize, depending on taskId, so it must not be
     * released elsewhere while this task can still run.
     */
    public final RoomSQLiteQuery query;


    public AvisoMeteorologicoQuery(AvisosDaoImpl database, RoomSQLiteQuery query, int taskId) {
        this.taskId = taskId;
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (taskId) {
            case 0: {
                // The database and converters fields are cast on every call, so the DAO must hold
                // a RoomDatabase and a WeatherConverters there or a ClassCastException is thrown
                // before any query runs.
                final RoomDatabase __db = (RoomDatabase) database.database;
                final WeatherConverters __converters = (WeatherConverters) database.converters;
                // false asks Room not to copy the cursor into memory and null means no
                // cancellation signal, so rows are read from the live cursor, which the finally
                // below must close.
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    // Column positions are looked up once by name before the loop; if the result
                    // set lacks any of these eight columns this throws before any row is built.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
                    final int _cursorIndexOfDescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "descripcion");
                    final int _cursorIndexOfNivel = CursorUtil.getColumnIndexOrThrow(_cursor, "nivel");
                    final int _cursorIndexOfTipoFenomeno = CursorUtil.getColumnIndexOrThrow(_cursor, "tipoFenomeno");
                    final int _cursorIndexOfFechaInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaInicio");
                    final int _cursorIndexOfFechaFin = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaFin");
                    final int _cursorIndexOfZonaAfectada = CursorUtil.getColumnIndexOrThrow(_cursor, "zonaAfectada");
                    // Presized to the row count; with no rows the loop never runs and an empty
                    // list is returned.
                    final List<AvisoMeteorologicoEntity> _result = new ArrayList<AvisoMeteorologicoEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AvisoMeteorologicoEntity _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpTitulo;
                        _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
                        final String _tmpDescripcion;
                        _tmpDescripcion = _cursor.getString(_cursorIndexOfDescripcion);
                        final AlertLevel _tmpNivel;
                        final String _tmp;
                        // A SQL NULL in nivel is passed to aNivelAviso as a Java null instead of
                        // being read as text, so the converter decides what a missing level
                        // becomes.
                        if (_cursor.isNull(_cursorIndexOfNivel)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfNivel);
                        }
                        _tmpNivel = __converters.aNivelAviso(_tmp);
                        final WarningType _tmpTipoFenomeno;
                        final String _tmp_1;
                        // Same null handling for tipoFenomeno before it reaches aTipoFenomeno.
                        if (_cursor.isNull(_cursorIndexOfTipoFenomeno)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTipoFenomeno);
                        }
                        _tmpTipoFenomeno = __converters.aTipoFenomeno(_tmp_1);
                        final String _tmpFechaInicio;
                        _tmpFechaInicio = _cursor.getString(_cursorIndexOfFechaInicio);
                        final String _tmpFechaFin;
                        _tmpFechaFin = _cursor.getString(_cursorIndexOfFechaFin);
                        final String _tmpZonaAfectada;
                        _tmpZonaAfectada = _cursor.getString(_cursorIndexOfZonaAfectada);
                        // Argument order must match the reads above: id, titulo, descripcion,
                        // nivel, tipoFenomeno, fechaInicio, fechaFin, zonaAfectada.
                        _item = new AvisoMeteorologicoEntity(_tmpId,_tmpTitulo,_tmpDescripcion,_tmpNivel,_tmpTipoFenomeno,_tmpFechaInicio,_tmpFechaFin,_tmpZonaAfectada);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query stays usable for another call and
                    // is freed in finalize.
                    _cursor.close();
                }
            }
            // Same row mapping as case 0; the only difference is the query.release() added to the
            // finally.
            default: {
                final RoomDatabase __db;
                __db = (RoomDatabase) database.database;
                final WeatherConverters __converters = (WeatherConverters) database.converters;
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
                    final int _cursorIndexOfDescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "descripcion");
                    final int _cursorIndexOfNivel = CursorUtil.getColumnIndexOrThrow(_cursor, "nivel");
                    final int _cursorIndexOfTipoFenomeno = CursorUtil.getColumnIndexOrThrow(_cursor, "tipoFenomeno");
                    final int _cursorIndexOfFechaInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaInicio");
                    final int _cursorIndexOfFechaFin = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaFin");
                    final int _cursorIndexOfZonaAfectada = CursorUtil.getColumnIndexOrThrow(_cursor, "zonaAfectada");
                    final List<AvisoMeteorologicoEntity> _result = new ArrayList<AvisoMeteorologicoEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AvisoMeteorologicoEntity _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpTitulo;
                        _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
                        final String _tmpDescripcion;
                        _tmpDescripcion = _cursor.getString(_cursorIndexOfDescripcion);
                        final AlertLevel _tmpNivel;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfNivel)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfNivel);
                        }
                        _tmpNivel = __converters.aNivelAviso(_tmp);
                        final WarningType _tmpTipoFenomeno;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTipoFenomeno)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTipoFenomeno);
                        }
                        _tmpTipoFenomeno = __converters.aTipoFenomeno(_tmp_1);
                        final String _tmpFechaInicio;
                        _tmpFechaInicio = _cursor.getString(_cursorIndexOfFechaInicio);
                        final String _tmpFechaFin;
                        _tmpFechaFin = _cursor.getString(_cursorIndexOfFechaFin);
                        final String _tmpZonaAfectada;
                        _tmpZonaAfectada = _cursor.getString(_cursorIndexOfZonaAfectada);
                        _item = new AvisoMeteorologicoEntity(_tmpId,_tmpTitulo,_tmpDescripcion,_tmpNivel,_tmpTipoFenomeno,_tmpFechaInicio,_tmpFechaFin,_tmpZonaAfectada);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Runs after the cursor is closed, even when mapping throws, so the query must
                    // not be reused once this call returns.
                    query.release();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Mirrors call: only taskId 0 still holds an unreleased query when the object is
        // finalized; other values defer to the inherited finalize because call already released
        // theirs.
        switch (taskId) {
            case 0:
                query.release();
                break;
            default:
                super.finalize();
        }
    }
}
