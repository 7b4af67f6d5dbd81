/*
 * Prepares and binds INSERT OR REPLACE statements for four tables with one adapter class.
 * createQuery returns the SQL for the adapter's kind, and bind fills that SQL's placeholders from
 * the matching entity. Kinds 0 to 2 cover clima_actual, pronostico_horario and pronostico_diario,
 * and every other kind writes avisos_meteorologicos. Room's EntityInsertionAdapter prepares the
 * statement from createQuery and calls bind for each entity, so for each kind the column list and
 * the 1-based positions in bind must line up exactly.
 */
package app.ui;

import app.weather.WeatherConverters;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import eus.ordunte.core.database.entity.AvisoMeteorologicoEntity;
import eus.ordunte.core.database.entity.ClimaActualEntity;
import eus.ordunte.core.database.entity.PronosticoDiarioEntity;
import eus.ordunte.core.database.entity.PronosticoHorarioEntity;

// Insert-or-replace adapter shared by several tables; kind selects the table.
public final class EntityInsertAdapter extends EntityInsertionAdapter {
    /**
     * Fixed at construction. Both createQuery and bind switch on it, so one instance always writes
     * one table and expects one entity class.
     */
    public final int kind;
    /**
     * Must be a ClimaDaoImpl for kinds 0 to 2 and an AvisosDaoImpl for any other kind, because bind
     * casts it to reach the converters; the wrong type fails with ClassCastException on the first
     * insert.
     */
    public final Object owner;

    /**
     * The database goes to EntityInsertionAdapter, which prepares the statement with createQuery
     * and binds each entity with bind.
     */
    public EntityInsertAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Column order here sets the positions bind uses. For example, kind 0 lists 17 columns with 17
     * placeholders, and bind fills positions 1 to 17 in the same order.
     */
    @Override
    public final String createQuery() {
        return switch (kind) {
            case 0 ->
                "INSERT OR REPLACE INTO `clima_actual` (`id`,`temperatura`,`sensacionTermica`,`estadoCielo`,`humedadRelativa`,`vientoVelocidadKmH`,`vientoDireccion`,`rachaMaximaKmH`,`presionHPa`,`puntoRocio`,`indiceUV`,`resumenTexto`,`ubicacionValle`,`barrioReferencia`,`instanteGuardadoEpoch`,`lluviaUltimas48hMm`,`lluviaDiaria7dJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // nullif(?, 0) turns an id bound as 0 into NULL, so such a row goes in without that
            // id. Any other id is stored as given, and OR REPLACE overwrites a row it conflicts
            // with.
            case 1 ->
                "INSERT OR REPLACE INTO `pronostico_horario` (`id`,`horaTexto`,`timestampSegundos`,`temperatura`,`sensacionTermica`,`probabilidadPrecipitacion`,`precipitacionMm`,`estadoCielo`,`velocidadVientoKmH`,`direccionViento`,`rachaVientoKmH`,`cotaNieveMetros`,`humedadRelativa`,`indiceUV`,`puntoRocio`,`visibilidadMetros`,`presionHPa`,`nubosidadPct`,`radiacionWm2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Daily rows carry no id column, so position 1 is fecha and the statement has 12
            // placeholders.
            case 2 ->
                "INSERT OR REPLACE INTO `pronostico_diario` (`fecha`,`diaSemana`,`temperaturaMinima`,`temperaturaMaxima`,`humedadMinima`,`humedadMaxima`,`probabilidadLluviaMaxima`,`cotaNieveMinimaMetros`,`estadoCieloPrincipal`,`indiceUVMaximo`,`periodosJson`,`precipitacionSumaMm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            // Every kind other than 0, 1 or 2 lands here; no kind value is rejected.
            default ->
                "INSERT OR REPLACE INTO `avisos_meteorologicos` (`id`,`titulo`,`descripcion`,`nivel`,`tipoFenomeno`,`fechaInicio`,`fechaFin`,`zonaAfectada`) VALUES (?,?,?,?,?,?,?,?)";
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // The value is cast to the entity class for the kind, so any other entity type throws
        // ClassCastException before anything is bound.
        switch(kind) {
            case 0 -> {
                ClimaActualEntity entity = (ClimaActualEntity) value;
                // Int fields such as id and humidity are widened to long for bindLong, and doubles
                // go through bindDouble unchanged.
                statement.bindLong(1, (long) entity.getId());
                statement.bindDouble(2, entity.getTemperatura());
                statement.bindDouble(3, entity.getSensacionTermica());
                // Sky state is stored as the converter's string. A null from the converter is
                // bound as SQL NULL rather than passed to bindString.
                String _tmp = ((ClimaDaoImpl) this.owner).converters.deEstadoCielo(entity.getEstadoCielo());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                statement.bindLong(5, (long) entity.getHumedadRelativa());
                statement.bindDouble(6, entity.getVientoVelocidadKmH());
                String _tmp_1 = ((ClimaDaoImpl) this.owner).converters.deDireccionViento(entity.getVientoDireccion());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }
                statement.bindDouble(8, entity.getRachaMaximaKmH());
                statement.bindDouble(9, entity.getPresionHPa());
                statement.bindDouble(10, entity.getPuntoRocio());
                statement.bindLong(11, (long) entity.getIndiceUV());
                statement.bindString(12, entity.getResumenTexto());
                statement.bindString(13, entity.getUbicacionValle());
                statement.bindString(14, entity.getBarrioReferencia());
                statement.bindLong(15, entity.getInstanteGuardadoEpoch());
                // Boxed fields such as the 48-hour rainfall may be null and are then bound as
                // NULL; a value of 12.5 is bound as the double 12.5.
                if (entity.getLluviaUltimas48hMm() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindDouble(16, entity.getLluviaUltimas48hMm().doubleValue());
                }
                if (entity.getLluviaDiaria7dJson() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getLluviaDiaria7dJson());
                }
            }
            case 1 -> {
                PronosticoHorarioEntity entity = (PronosticoHorarioEntity) value;
                statement.bindLong(1, (long) entity.getId());
                statement.bindString(2, entity.getHoraTexto());
                statement.bindLong(3, entity.getTimestampSegundos());
                statement.bindDouble(4, entity.getTemperatura());
                statement.bindDouble(5, entity.getSensacionTermica());
                statement.bindLong(6, (long) entity.getProbabilidadPrecipitacion());
                statement.bindDouble(7, entity.getPrecipitacionMm());
                String _tmp = ((ClimaDaoImpl) this.owner).converters.deEstadoCielo(entity.getEstadoCielo());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
                statement.bindDouble(9, entity.getVelocidadVientoKmH());
                String _tmp_1 = ((ClimaDaoImpl) this.owner).converters.deDireccionViento(entity.getDireccionViento());
                if (_tmp_1 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_1);
                }
                statement.bindDouble(11, entity.getRachaVientoKmH());
                // Snow level is optional. Null binds NULL; otherwise the Integer is unboxed and
                // widened, so 1500 is bound as 1500L.
                if (entity.getCotaNieveMetros() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, (long) entity.getCotaNieveMetros().intValue());
                }
                statement.bindLong(13, (long) entity.getHumedadRelativa());
                statement.bindLong(14, (long) entity.getIndiceUV());
                // Positions 15 to 19 are all optional measurements handled the same way, each
                // bound as NULL when absent.
                if (entity.getPuntoRocio() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindDouble(15, entity.getPuntoRocio().doubleValue());
                }
                if (entity.getVisibilidadMetros() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, (long) entity.getVisibilidadMetros().intValue());
                }
                if (entity.getPresionHPa() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindDouble(17, entity.getPresionHPa().doubleValue());
                }
                if (entity.getNubosidadPct() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, (long) entity.getNubosidadPct().intValue());
                }
                if (entity.getRadiacionWm2() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindDouble(19, entity.getRadiacionWm2().doubleValue());
                }
            }
            case 2 -> {
                PronosticoDiarioEntity entity = (PronosticoDiarioEntity) value;
                statement.bindString(1, entity.getFecha());
                statement.bindString(2, entity.getDiaSemana());
                statement.bindDouble(3, entity.getTemperaturaMinima());
                statement.bindDouble(4, entity.getTemperaturaMaxima());
                statement.bindLong(5, (long) entity.getHumedadMinima());
                statement.bindLong(6, (long) entity.getHumedadMaxima());
                statement.bindLong(7, (long) entity.getProbabilidadLluviaMaxima());
                if (entity.getCotaNieveMinimaMetros() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, (long) entity.getCotaNieveMinimaMetros().intValue());
                }
                // The day's main sky state uses the same converter as the other weather kinds and
                // is bound as NULL when the converter returns null.
                String _tmp = ((ClimaDaoImpl) this.owner).converters.deEstadoCielo(entity.getEstadoCieloPrincipal());
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }
                statement.bindLong(10, (long) entity.getIndiceUVMaximo());
                // periodosJson is bound directly as text, while precipitacionSumaMm below may be
                // bound as NULL.
                statement.bindString(11, entity.getPeriodosJson());
                if (entity.getPrecipitacionSumaMm() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, entity.getPrecipitacionSumaMm().doubleValue());
                }
            }
            default -> {
                // Warnings use a string id at position 1, bound as text rather than as a number as
                // in the other kinds.
                AvisoMeteorologicoEntity entity = (AvisoMeteorologicoEntity) value;
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getTitulo());
                statement.bindString(3, entity.getDescripcion());
                // For this kind the converters come through the AvisosDaoImpl owner. Level and phenomenon type are stored as the converter's
                // string, or as NULL.
                String _tmp = ((AvisosDaoImpl) this.owner).converters.deNivelAviso(entity.getNivel());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                String _tmp_1 = ((AvisosDaoImpl) this.owner).converters.deTipoFenomeno(entity.getTipoFenomeno());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }
                // Start date, end date and zone are bound as text exactly as the entity holds
                // them.
                statement.bindString(6, entity.getFechaInicio());
                statement.bindString(7, entity.getFechaFin());
                statement.bindString(8, entity.getZonaAfectada());
            }
        }
    }
}
