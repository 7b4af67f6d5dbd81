/*
 * Turns the alert-emission and beach entities into rows for Room's insertion adapter: createQuery
 * gives the statement text for the instance's kind, and bind fills its placeholders from one
 * entity. Each bind branch casts the value to the entity its kind expects, so passing another type
 * fails with a ClassCastException. Binds follow the statement's column list from position 1
 * onward. Every statement uses INSERT OR REPLACE, so a row that clashes on a key is replaced
 * rather than rejected.
 */
package app.ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import eus.ordunte.core.database.entity.AvisoEmitidoEntity;
import eus.ordunte.core.database.entity.EstadoEmisionAvisosEntity;
import eus.ordunte.core.database.entity.MareaEntity;
import eus.ordunte.core.database.entity.PlayaParteEntity;

// Insert-or-replace adapter of the alert-emission and beach tables: 0 is avisos_emitidos,
// 1 estado_emision_avisos, 2 mareas_playa, any other value parte_playa_aemet.
public final class EntityAdapter extends EntityInsertionAdapter {
    public final int kind;

    public EntityAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        return switch (kind) {
            case 0 ->
                "INSERT OR REPLACE INTO `avisos_emitidos` (`idEmision`,`instanteEpoch`,`esCambioBrusco`) VALUES (?,?,?)";
            case 1 ->
                "INSERT OR REPLACE INTO `estado_emision_avisos` (`id`,`ultimoCambioEpoch`) VALUES (?,?)";
            // An id of 0 is sent as NULL, so SQLite assigns a new one.
            case 2 ->
                "INSERT OR REPLACE INTO `mareas_playa` (`id`,`fecha`,`horaTexto`,`alturaMetros`,`esPleamar`) VALUES (nullif(?, 0),?,?,?,?)";
            default ->
                "INSERT OR REPLACE INTO `parte_playa_aemet` (`id`,`nombre`,`fechaIso`,`estadoCieloManana`,`estadoCieloTarde`,`temperaturaMax`,`temperaturaAgua`,`oleajeManana`,`oleajeTarde`,`vientoManana`,`vientoTarde`,`sensacionTermica`,`indiceUv`,`instanteGuardadoEpoch`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        };
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        switch (kind) {
            case 0 -> {
                AvisoEmitidoEntity entity = (AvisoEmitidoEntity) value;
                statement.bindString(1, entity.getIdEmision());
                statement.bindLong(2, entity.getInstanteEpoch());
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
                // esPleamar below follows the same rule.
                statement.bindLong(3, entity.getEsCambioBrusco() ? 1L : 0L);
            }
            case 1 -> {
                EstadoEmisionAvisosEntity entity = (EstadoEmisionAvisosEntity) value;
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getUltimoCambioEpoch());
            }
            case 2 -> {
                MareaEntity entity = (MareaEntity) value;
                // After the nullif in the statement, a nonzero id replaces the tide row with that
                // key.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getFecha());
                statement.bindString(3, entity.getHoraTexto());
                statement.bindDouble(4, entity.getAlturaMetros());
                statement.bindLong(5, entity.getEsPleamar() ? 1L : 0L);
            }
            default -> {
                PlayaParteEntity entity = (PlayaParteEntity) value;
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getNombre());
                statement.bindString(3, entity.getFechaIso());
                statement.bindString(4, entity.getEstadoCieloManana());
                statement.bindString(5, entity.getEstadoCieloTarde());
                // These optional fields are boxed. Checking for null before unboxing avoids a
                // NullPointerException and stores SQL NULL, so a missing maximum temperature reads
                // back as null rather than 0.
                if (entity.getTemperaturaMax() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, entity.getTemperaturaMax());
                }
                if (entity.getTemperaturaAgua() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, entity.getTemperaturaAgua());
                }
                statement.bindString(8, entity.getOleajeManana());
                statement.bindString(9, entity.getOleajeTarde());
                statement.bindString(10, entity.getVientoManana());
                statement.bindString(11, entity.getVientoTarde());
                if (entity.getSensacionTermica() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getSensacionTermica());
                }
                if (entity.getIndiceUv() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getIndiceUv());
                }
                // The save instant is bound as a long in the fourteenth and last placeholder,
                // matching the column list's end.
                statement.bindLong(14, entity.getInstanteGuardadoEpoch());
            }
        }
    }
}
