/*
 * Runs a prepared Room query against the owner's database and turns the cursor into Java values.
 * The cursor is closed and the query released in finally blocks, whether mapping succeeds or
 * throws, so each instance serves a single call.
 */
package app.ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import eus.ordunte.core.database.entity.EstadoEmisionAvisosEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// kind 0 reads a list of strings from the first column; otherwise reads the emission state row.
public final class EstadoEmisionCallable implements Callable {
    public final int kind;
    /**
     * Its database field supplies the connection for both kinds, cast to RoomDatabase before
     * querying.
     */
    public final EmisionAvisosDaoImpl owner;
    public final RoomSQLiteQuery statement;

    public EstadoEmisionCallable(EmisionAvisosDaoImpl owner, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    public final Object call() {
        switch (kind) {
            case 0 -> {
                Cursor _cursor = DBUtil.query((RoomDatabase) owner.database, statement, false, null);
                try {
                    // The list is sized to the row count up front; zero rows give an empty list,
                    // not null.
                    ArrayList<String> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _item;
                        // Only column 0 is read, whatever its name, so the query must put the
                        // wanted string first.
                        _item = _cursor.getString(0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    statement.release();
                }
            }
            default -> {
                Cursor _cursor = DBUtil.query((RoomDatabase) owner.database, statement, false, null);
                try {
                    // Indexes are looked up by name, and the lookup throws if the query lacks id
                    // or ultimoCambioEpoch.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfUltimoCambioEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimoCambioEpoch");
                    EstadoEmisionAvisosEntity _result;
                    // Only the first row is mapped. An empty result returns null, and any extra
                    // rows are ignored.
                    if (_cursor.moveToFirst()) {
                        int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        long _tmpUltimoCambioEpoch;
                        _tmpUltimoCambioEpoch = _cursor.getLong(_cursorIndexOfUltimoCambioEpoch);
                        _result = new EstadoEmisionAvisosEntity(_tmpId, _tmpUltimoCambioEpoch);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    statement.release();
                }
            }
        }
    }
}
