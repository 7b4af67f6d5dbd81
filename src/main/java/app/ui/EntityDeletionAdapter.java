/*
 * Builds the insert-or-replace statements for three forecast and field tables, choosing the SQL
 * and the binding order by the kind given at construction. bind casts the value to the entity of
 * that kind and fills the placeholders in the column order of its statement. No branch binds NULL
 * explicitly; every field is bound straight from its getter.
 */
package app.ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import eus.ordunte.core.database.entity.DorratoCampoEntity;
import eus.ordunte.core.database.entity.LecturaCerrojaEntity;
import eus.ordunte.core.database.entity.PronosticoCuartoHoraEntity;

// Insert-or-replace adapter of ClimaDaoImpl's tables without converters: 0 is
// pronostico_cuarto_hora, 1 lectura_cerroja, any other value dorrato_campo.
public final class EntityDeletionAdapter extends EntityInsertionAdapter {
    public final int kind;

    public EntityDeletionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        return switch (kind) {
            case 0 ->
                "INSERT OR REPLACE INTO `pronostico_cuarto_hora` (`id`,`horaTexto`,`timestampSegundos`,`temperatura`,`precipitacionMm`) VALUES (nullif(?, 0),?,?,?,?)";
            case 1 ->
                "INSERT OR REPLACE INTO `lectura_cerroja` (`id`,`horaTexto`,`temperaturaC`,`humedadPct`,`precipitacionMm`,`cotaMetros`,`instanteGuardadoEpoch`) VALUES (?,?,?,?,?,?,?)";
            default ->
                "INSERT OR REPLACE INTO `dorrato_campo` (`id`,`json`,`instanteGuardadoEpoch`) VALUES (?,?,?)";
        };
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        switch (kind) {
            case 0 -> {
                PronosticoCuartoHoraEntity entity = (PronosticoCuartoHoraEntity) value;
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getHoraTexto());
                statement.bindLong(3, entity.getTimestampSegundos());
                statement.bindDouble(4, entity.getTemperatura());
                statement.bindDouble(5, entity.getPrecipitacionMm());
            }
            case 1 -> {
                LecturaCerrojaEntity entity = (LecturaCerrojaEntity) value;
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getHoraTexto());
                statement.bindDouble(3, entity.getTemperaturaC());
                // Humidity and altitude are bound as integers, while temperature and rain are
                // bound as REAL, following the getters' number types.
                statement.bindLong(4, entity.getHumedadPct());
                statement.bindDouble(5, entity.getPrecipitacionMm());
                statement.bindLong(6, entity.getCotaMetros());
                statement.bindLong(7, entity.getInstanteGuardadoEpoch());
            }
            default -> {
                DorratoCampoEntity entity = (DorratoCampoEntity) value;
                statement.bindLong(1, entity.getId());
                // The field record is stored as one JSON string next to its save instant, so the
                // whole payload sits in a single column.
                statement.bindString(2, entity.getJson());
                statement.bindLong(3, entity.getInstanteGuardadoEpoch());
            }
        }
    }
}
