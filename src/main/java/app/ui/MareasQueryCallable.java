/*
 * Turns cursor rows into the beach-report and tide entities the tide DAO returns. Columns are read
 * by name, so their order in the query does not matter. Each call opens its own cursor on the
 * owner's database and closes it in a finally block, while the query object outlives the call. One
 * instance can therefore be invoked more than once.
 */
package app.ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import eus.ordunte.core.database.entity.MareaEntity;
import eus.ordunte.core.database.entity.PlayaParteEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// kind 0 reads the beach report row; otherwise reads the tide list. The query is released on finalize.
public final class MareasQueryCallable implements Callable {
    public final int kind;
    /**
     * Supplies the database through its database field, cast to RoomDatabase for DBUtil.query.
     */
    public final MareasDaoImpl owner;
    public final RoomSQLiteQuery statement;

    public MareasQueryCallable(MareasDaoImpl owner, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    public final Object call() {
        switch (kind) {
            case 0 -> {
                // DBUtil.query is called with false, so the cursor is not copied, and with no
                // cancellation signal.
                Cursor _cursor = DBUtil.query((RoomDatabase) owner.database, statement, false, null);
                try {
                    // All fourteen indexes are resolved before any row is read, so a missing
                    // column throws here.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
                    int _cursorIndexOfFechaIso = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaIso");
                    int _cursorIndexOfEstadoCieloManana = CursorUtil.getColumnIndexOrThrow(_cursor, "estadoCieloManana");
                    int _cursorIndexOfEstadoCieloTarde = CursorUtil.getColumnIndexOrThrow(_cursor, "estadoCieloTarde");
                    int _cursorIndexOfTemperaturaMax = CursorUtil.getColumnIndexOrThrow(_cursor, "temperaturaMax");
                    int _cursorIndexOfTemperaturaAgua = CursorUtil.getColumnIndexOrThrow(_cursor, "temperaturaAgua");
                    int _cursorIndexOfOleajeManana = CursorUtil.getColumnIndexOrThrow(_cursor, "oleajeManana");
                    int _cursorIndexOfOleajeTarde = CursorUtil.getColumnIndexOrThrow(_cursor, "oleajeTarde");
                    int _cursorIndexOfVientoManana = CursorUtil.getColumnIndexOrThrow(_cursor, "vientoManana");
                    int _cursorIndexOfVientoTarde = CursorUtil.getColumnIndexOrThrow(_cursor, "vientoTarde");
                    int _cursorIndexOfSensacionTermica = CursorUtil.getColumnIndexOrThrow(_cursor, "sensacionTermica");
                    int _cursorIndexOfIndiceUv = CursorUtil.getColumnIndexOrThrow(_cursor, "indiceUv");
                    int _cursorIndexOfInstanteGuardadoEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "instanteGuardadoEpoch");
                    PlayaParteEntity _result;
                    // Only the first row becomes a PlayaParteEntity; with no rows the call returns
                    // null.
                    if (_cursor.moveToFirst()) {
                        int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpNombre;
                        _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
                        String _tmpFechaIso;
                        _tmpFechaIso = _cursor.getString(_cursorIndexOfFechaIso);
                        String _tmpEstadoCieloManana;
                        _tmpEstadoCieloManana = _cursor.getString(_cursorIndexOfEstadoCieloManana);
                        String _tmpEstadoCieloTarde;
                        _tmpEstadoCieloTarde = _cursor.getString(_cursorIndexOfEstadoCieloTarde);
                        Double _tmpTemperaturaMax;
                        // Nullable numeric columns are tested with isNull first, because the
                        // primitive getters cannot return null. A stored NULL water temperature
                        // therefore comes back as null, not as a number.
                        if (_cursor.isNull(_cursorIndexOfTemperaturaMax)) {
                            _tmpTemperaturaMax = null;
                        } else {
                            _tmpTemperaturaMax = _cursor.getDouble(_cursorIndexOfTemperaturaMax);
                        }
                        Double _tmpTemperaturaAgua;
                        if (_cursor.isNull(_cursorIndexOfTemperaturaAgua)) {
                            _tmpTemperaturaAgua = null;
                        } else {
                            _tmpTemperaturaAgua = _cursor.getDouble(_cursorIndexOfTemperaturaAgua);
                        }
                        String _tmpOleajeManana;
                        _tmpOleajeManana = _cursor.getString(_cursorIndexOfOleajeManana);
                        String _tmpOleajeTarde;
                        _tmpOleajeTarde = _cursor.getString(_cursorIndexOfOleajeTarde);
                        String _tmpVientoManana;
                        _tmpVientoManana = _cursor.getString(_cursorIndexOfVientoManana);
                        String _tmpVientoTarde;
                        _tmpVientoTarde = _cursor.getString(_cursorIndexOfVientoTarde);
                        String _tmpSensacionTermica;
                        // sensacionTermica is text in this entity and may be NULL, so it is
                        // checked before getString.
                        if (_cursor.isNull(_cursorIndexOfSensacionTermica)) {
                            _tmpSensacionTermica = null;
                        } else {
                            _tmpSensacionTermica = _cursor.getString(_cursorIndexOfSensacionTermica);
                        }
                        Integer _tmpIndiceUv;
                        // A missing UV index stays null; otherwise the int is boxed to Integer.
                        if (_cursor.isNull(_cursorIndexOfIndiceUv)) {
                            _tmpIndiceUv = null;
                        } else {
                            _tmpIndiceUv = _cursor.getInt(_cursorIndexOfIndiceUv);
                        }
                        long _tmpInstanteGuardadoEpoch;
                        _tmpInstanteGuardadoEpoch = _cursor.getLong(_cursorIndexOfInstanteGuardadoEpoch);
                        _result = new PlayaParteEntity(_tmpId, _tmpNombre, _tmpFechaIso, _tmpEstadoCieloManana, _tmpEstadoCieloTarde, _tmpTemperaturaMax, _tmpTemperaturaAgua, _tmpOleajeManana, _tmpOleajeTarde, _tmpVientoManana, _tmpVientoTarde, _tmpSensacionTermica, _tmpIndiceUv, _tmpInstanteGuardadoEpoch);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The query is kept for later calls and
                    // released in finalize.
                    _cursor.close();
                }
            }
            default -> {
                Cursor _cursor = DBUtil.query((RoomDatabase) owner.database, statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
                    int _cursorIndexOfHoraTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "horaTexto");
                    int _cursorIndexOfAlturaMetros = CursorUtil.getColumnIndexOrThrow(_cursor, "alturaMetros");
                    int _cursorIndexOfEsPleamar = CursorUtil.getColumnIndexOrThrow(_cursor, "esPleamar");
                    // The list is presized to the row count and filled in cursor order; an empty
                    // result gives an empty list.
                    ArrayList<MareaEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpFecha;
                        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
                        String _tmpHoraTexto;
                        _tmpHoraTexto = _cursor.getString(_cursorIndexOfHoraTexto);
                        double _tmpAlturaMetros;
                        _tmpAlturaMetros = _cursor.getDouble(_cursorIndexOfAlturaMetros);
                        boolean _tmpEsPleamar;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfEsPleamar);
                        // esPleamar is stored as an integer: 1, or any nonzero value, maps to
                        // true, and 0 maps to false.
                        _tmpEsPleamar = _tmp != 0;
                        MareaEntity _item;
                        _item = new MareaEntity(_tmpId, _tmpFecha, _tmpHoraTexto, _tmpAlturaMetros, _tmpEsPleamar);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        }
    }

    /**
     * Both branches release the same query, so the kind makes no difference here. Until the
     * garbage collector runs this method, the query is not returned to Room's pool.
     */
    @Override
    public final void finalize() {
        switch (kind) {
            case 0 -> statement.release();
            default -> statement.release();
        }
    }
}
