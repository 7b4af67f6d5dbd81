/*
 * Runs one prepared Room query against dao.database and turns the rows into the entity type chosen
 * by caseIndex: the current-conditions row, hourly or quarter-hour forecast lists, daily forecast
 * lists, a LecturaCerrojaEntity row or a DorratoCampoEntity row. call() opens a cursor, resolves
 * every needed column by name, reads either the first row or all rows, and closes the cursor in a
 * finally block. Sky and wind columns pass through dao.converters, and nullable columns become
 * Java null through isNull checks. The pooled query is released either at the end of call() or in
 * finalize(), depending on caseIndex, never in both.
 */
package app.ui;

import app.weather.WeatherConverters;
import app.weather.SkyCondition2;
import app.weather.WindDirection;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import eus.ordunte.core.database.entity.ClimaActualEntity;
import eus.ordunte.core.database.entity.LecturaCerrojaEntity;
import eus.ordunte.core.database.entity.DorratoCampoEntity;
import eus.ordunte.core.database.entity.PronosticoCuartoHoraEntity;
import eus.ordunte.core.database.entity.PronosticoDiarioEntity;
import eus.ordunte.core.database.entity.PronosticoHorarioEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Raw Callable, so call() is typed Object and callers must cast to whatever their caseIndex
 * produces: a single entity, null, or an ArrayList of entities. All three fields are final, and
 * all work happens inside call().
 */
public final class WeatherQueryCallable implements Callable {
 // Selects which query mapping call() runs and whether the query is released there or in finalize().
 public final int caseIndex;

 /**
  * Source of both the database every branch queries and the converters used for the sky-condition
  * and wind-direction columns; it is only read here.
  */
 public final ClimaDaoImpl dao;

 /**
  * Prepared query with its bound arguments, run by every branch. Once released it must not be run
  * again, so whether call() or finalize() releases it decides whether call() may run more than
  * once.
  */
 public final RoomSQLiteQuery query;

 /**
  * Stores the arguments unchecked; any caseIndex outside 0..9, negative values included, lands in
  * call()'s default branch and in finalize()'s default branch.
  */
 public WeatherQueryCallable(ClimaDaoImpl dao, RoomSQLiteQuery query, int caseIndex) {
  this.caseIndex = caseIndex;
  this.dao = dao;
  this.query = query;
 }

 /**
  * Case 7's mapping: the first row becomes a LecturaCerrojaEntity, or null when the result is
  * empty. The cursor is closed, but the query is left for finalize() to release, so this can run
  * more than once.
  */
 private final Object readFirstLecturaCerroja() {
  LecturaCerrojaEntity result;
  // The false argument asks DBUtil not to copy the cursor, and the null passes no cancellation
  // signal, so the cursor returned here must be closed by the finally block below.
  Cursor cursor = DBUtil.query(dao.database, query, false, null);
  try {
   // Every index is resolved by column name before any row is read, so a missing column throws
   // even on an empty result; the finally block still closes the cursor.
   int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
   int horaTextoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "horaTexto");
   int temperaturaCIndex = CursorUtil.getColumnIndexOrThrow(cursor, "temperaturaC");
   int humedadPctIndex = CursorUtil.getColumnIndexOrThrow(cursor, "humedadPct");
   int precipitacionMmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "precipitacionMm");
   int cotaMetrosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cotaMetros");
   int instanteGuardadoEpochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instanteGuardadoEpoch");
   // moveToFirst is false for zero rows, which gives null; any rows after the first are ignored.
   if (cursor.moveToFirst()) {
    int id = cursor.getInt(columnIndex);
    String horaTexto = cursor.getString(horaTextoIndex);
    double temperaturaC = cursor.getDouble(temperaturaCIndex);
    int humedadPct = cursor.getInt(humedadPctIndex);
    double precipitacionMm = cursor.getDouble(precipitacionMmIndex);
    int cotaMetros = cursor.getInt(cotaMetrosIndex);
    long instanteGuardadoEpoch = cursor.getLong(instanteGuardadoEpochIndex);
    // None of these columns is checked with isNull, so the entity receives primitive values and
    // treats the columns as never null.
    result = new LecturaCerrojaEntity(id, horaTexto, temperaturaC, humedadPct, precipitacionMm, cotaMetros, instanteGuardadoEpoch);
   } else {
    result = null;
   }
   return result;
  } finally {
   cursor.close();
  }
 }

 @Override
 public final Object call() {
  // Each mapping appears twice, differing only in whether the query is released at the end: 0 and
  // 1, 2 and 3, 5 and 6, 7 and 8, 9 and default, the second of each pair releasing. Case 4 has no
  // releasing twin and always leaves the release to finalize().
  switch (caseIndex) {
   case 0:
    // Only estadoCielo and vientoDireccion go through the converters; every other column is read
    // directly as a primitive, a boxed number or a String.
    WeatherConverters weatherConverters = dao.converters;
    // Each branch opens its own cursor and closes it in its own finally block, so no cursor
    // outlives call().
    Cursor cursor = DBUtil.query(dao.database, query, false, null);
    try {
     int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
     int temperaturaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "temperatura");
     int sensacionTermicaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sensacionTermica");
     int estadoCieloIndex = CursorUtil.getColumnIndexOrThrow(cursor, "estadoCielo");
     int humedadRelativaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "humedadRelativa");
     int vientoVelocidadKmHIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vientoVelocidadKmH");
     int vientoDireccionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vientoDireccion");
     int rachaMaximaKmHIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rachaMaximaKmH");
     int presionHPaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "presionHPa");
     int puntoRocioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "puntoRocio");
     int indiceUVIndex = CursorUtil.getColumnIndexOrThrow(cursor, "indiceUV");
     int resumenTextoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resumenTexto");
     int ubicacionValleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ubicacionValle");
     int barrioReferenciaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "barrioReferencia");
     int instanteGuardadoEpochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instanteGuardadoEpoch");
     int lluviaUltimas48hMmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lluviaUltimas48hMm");
     int lluviaDiaria7dJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lluviaDiaria7dJson");
     ClimaActualEntity climaActualEntity;
     // Only the first row is mapped; an empty result returns null rather than throwing.
     if (cursor.moveToFirst()) {
      int id = cursor.getInt(columnIndex);
      double temperatura = cursor.getDouble(temperaturaIndex);
      double sensacionTermica = cursor.getDouble(sensacionTermicaIndex);
      // SQL NULL reaches the converter as a Java null, not as a string; what the converter returns
      // for null is decided in WeatherConverters.
      SkyCondition2 estadoCielo = weatherConverters.aEstadoCielo(cursor.isNull(estadoCieloIndex) ? null : cursor.getString(estadoCieloIndex));
      int humedadRelativa = cursor.getInt(humedadRelativaIndex);
      double vientoVelocidadKmH = cursor.getDouble(vientoVelocidadKmHIndex);
      WindDirection vientoDireccion = weatherConverters.aDireccionViento(cursor.isNull(vientoDireccionIndex) ? null : cursor.getString(vientoDireccionIndex));
      double rachaMaximaKmH = cursor.getDouble(rachaMaximaKmHIndex);
      double presionHPa = cursor.getDouble(presionHPaIndex);
      double puntoRocio = cursor.getDouble(puntoRocioIndex);
      int indiceUV = cursor.getInt(indiceUVIndex);
      String resumenTexto = cursor.getString(resumenTextoIndex);
      String ubicacionValle = cursor.getString(ubicacionValleIndex);
      String barrioReferencia = cursor.getString(barrioReferenciaIndex);
      long instanteGuardadoEpoch = cursor.getLong(instanteGuardadoEpochIndex);
      // The two rain columns are nullable. A NULL rain total becomes a null Double instead of 0.0,
      // so consumers can tell missing data from zero rain.
      Double lluviaUltimas48hMm = cursor.isNull(lluviaUltimas48hMmIndex) ? null : Double.valueOf(cursor.getDouble(lluviaUltimas48hMmIndex));
      String lluviaDiaria7dJson = cursor.isNull(lluviaDiaria7dJsonIndex) ? null : cursor.getString(lluviaDiaria7dJsonIndex);
      // Arguments follow the entity constructor's order, so a new column must be added both to the
      // index lookups above and at the matching position here.
      climaActualEntity = new ClimaActualEntity(id, temperatura, sensacionTermica, estadoCielo, humedadRelativa, vientoVelocidadKmH, vientoDireccion, rachaMaximaKmH, presionHPa, puntoRocio, indiceUV, resumenTexto, ubicacionValle, barrioReferencia, instanteGuardadoEpoch, lluviaUltimas48hMm, lluviaDiaria7dJson);
     } else {
      climaActualEntity = null;
     }
     // The value leaves from inside try. The finally block then closes the cursor, and case 0
     // leaves the query live for finalize().
     return climaActualEntity;
    } finally {
     cursor.close();
    }
   // Same current-conditions mapping as case 0; the only difference is the release in finally.
   case 1:
    WeatherConverters weatherConverters2 = dao.converters;
    Cursor cursor2 = DBUtil.query(dao.database, query, false, null);
    try {
     int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
     int temperaturaIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "temperatura");
     int sensacionTermicaIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "sensacionTermica");
     int estadoCieloIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "estadoCielo");
     int humedadRelativaIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "humedadRelativa");
     int vientoVelocidadKmHIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "vientoVelocidadKmH");
     int vientoDireccionIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "vientoDireccion");
     int rachaMaximaKmHIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "rachaMaximaKmH");
     int presionHPaIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "presionHPa");
     int puntoRocioIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "puntoRocio");
     int indiceUVIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "indiceUV");
     int resumenTextoIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "resumenTexto");
     int ubicacionValleIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "ubicacionValle");
     int barrioReferenciaIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "barrioReferencia");
     int instanteGuardadoEpochIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "instanteGuardadoEpoch");
     int lluviaUltimas48hMmIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "lluviaUltimas48hMm");
     int lluviaDiaria7dJsonIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "lluviaDiaria7dJson");
     ClimaActualEntity climaActualEntity2;
     if (cursor2.moveToFirst()) {
      int id2 = cursor2.getInt(columnIndex2);
      double temperatura2 = cursor2.getDouble(temperaturaIndex2);
      double sensacionTermica2 = cursor2.getDouble(sensacionTermicaIndex2);
      SkyCondition2 estadoCielo2 = weatherConverters2.aEstadoCielo(cursor2.isNull(estadoCieloIndex2) ? null : cursor2.getString(estadoCieloIndex2));
      int humedadRelativa2 = cursor2.getInt(humedadRelativaIndex2);
      double vientoVelocidadKmH2 = cursor2.getDouble(vientoVelocidadKmHIndex2);
      WindDirection vientoDireccion2 = weatherConverters2.aDireccionViento(cursor2.isNull(vientoDireccionIndex2) ? null : cursor2.getString(vientoDireccionIndex2));
      double rachaMaximaKmH2 = cursor2.getDouble(rachaMaximaKmHIndex2);
      double presionHPa2 = cursor2.getDouble(presionHPaIndex2);
      double puntoRocio2 = cursor2.getDouble(puntoRocioIndex2);
      int indiceUV2 = cursor2.getInt(indiceUVIndex2);
      String resumenTexto2 = cursor2.getString(resumenTextoIndex2);
      String ubicacionValle2 = cursor2.getString(ubicacionValleIndex2);
      String barrioReferencia2 = cursor2.getString(barrioReferenciaIndex2);
      long instanteGuardadoEpoch2 = cursor2.getLong(instanteGuardadoEpochIndex2);
      Double lluviaUltimas48hMm2 = cursor2.isNull(lluviaUltimas48hMmIndex2) ? null : Double.valueOf(cursor2.getDouble(lluviaUltimas48hMmIndex2));
      String lluviaDiaria7dJson2 = cursor2.isNull(lluviaDiaria7dJsonIndex2) ? null : cursor2.getString(lluviaDiaria7dJsonIndex2);
      climaActualEntity2 = new ClimaActualEntity(id2, temperatura2, sensacionTermica2, estadoCielo2, humedadRelativa2, vientoVelocidadKmH2, vientoDireccion2, rachaMaximaKmH2, presionHPa2, puntoRocio2, indiceUV2, resumenTexto2, ubicacionValle2, barrioReferencia2, instanteGuardadoEpoch2, lluviaUltimas48hMm2, lluviaDiaria7dJson2);
     } else {
      climaActualEntity2 = null;
     }
     return climaActualEntity2;
    } finally {
     cursor2.close();
     // Runs after the cursor is closed, even when mapping throws, and returns the query to Room's
     // pool. From then on this instance must not run call() again.
     query.release();
    }
   case 2:
    // The converter object is fetched once, before the loop, and reused for every row.
    WeatherConverters weatherConverters3 = dao.converters;
    Cursor cursor3 = DBUtil.query(dao.database, query, false, null);
    try {
     int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "id");
     int horaTextoIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "horaTexto");
     int timestampSegundosIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "timestampSegundos");
     int temperaturaIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "temperatura");
     int sensacionTermicaIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "sensacionTermica");
     int probabilidadPrecipitacionIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "probabilidadPrecipitacion");
     int precipitacionMmIndex2 = CursorUtil.getColumnIndexOrThrow(cursor3, "precipitacionMm");
     int estadoCieloIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "estadoCielo");
     int velocidadVientoKmHIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "velocidadVientoKmH");
     int direccionVientoIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "direccionViento");
     int rachaVientoKmHIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "rachaVientoKmH");
     int cotaNieveMetrosIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "cotaNieveMetros");
     int humedadRelativaIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "humedadRelativa");
     int indiceUVIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "indiceUV");
     int puntoRocioIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "puntoRocio");
     int visibilidadMetrosIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "visibilidadMetros");
     int presionHPaIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "presionHPa");
     int nubosidadPctIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "nubosidadPct");
     int radiacionWm2Index = CursorUtil.getColumnIndexOrThrow(cursor3, "radiacionWm2");
     // Presizing to the row count means adding rows never grows the list; for example, 24 rows
     // allocate room for 24. An empty result yields an empty list, never null.
     ArrayList<PronosticoHorarioEntity> pronosticos = new ArrayList<>(cursor3.getCount());
     // A fresh cursor sits before the first row, so moveToNext visits each row exactly once, in
     // the query's order.
     while (cursor3.moveToNext()) {
      // Unlike the current-conditions and LecturaCerroja rows, the id of a forecast row is read as
      // long.
      long id3 = cursor3.getLong(columnIndex3);
      String horaTexto2 = cursor3.getString(horaTextoIndex);
      long timestampSegundos = cursor3.getLong(timestampSegundosIndex);
      double temperatura3 = cursor3.getDouble(temperaturaIndex3);
      double sensacionTermica3 = cursor3.getDouble(sensacionTermicaIndex3);
      int probabilidadPrecipitacion = cursor3.getInt(probabilidadPrecipitacionIndex);
      double precipitacionMm2 = cursor3.getDouble(precipitacionMmIndex2);
      SkyCondition2 estadoCielo3 = weatherConverters3.aEstadoCielo(cursor3.isNull(estadoCieloIndex3) ? null : cursor3.getString(estadoCieloIndex3));
      double velocidadVientoKmH = cursor3.getDouble(velocidadVientoKmHIndex);
      WindDirection direccionViento = weatherConverters3.aDireccionViento(cursor3.isNull(direccionVientoIndex) ? null : cursor3.getString(direccionVientoIndex));
      double rachaVientoKmH = cursor3.getDouble(rachaVientoKmHIndex);
      // From cotaNieveMetros onward several fields are nullable and become a boxed null. For
      // example, a row with NULL visibilidadMetros yields visibilidadMetros == null, while
      // humedadRelativa, read without an isNull check, stays a primitive int.
      Integer cotaNieveMetros = cursor3.isNull(cotaNieveMetrosIndex) ? null : Integer.valueOf(cursor3.getInt(cotaNieveMetrosIndex));
      int humedadRelativa3 = cursor3.getInt(humedadRelativaIndex3);
      int indiceUV3 = cursor3.getInt(indiceUVIndex3);
      Double puntoRocio3 = cursor3.isNull(puntoRocioIndex3) ? null : Double.valueOf(cursor3.getDouble(puntoRocioIndex3));
      Integer visibilidadMetros = cursor3.isNull(visibilidadMetrosIndex) ? null : Integer.valueOf(cursor3.getInt(visibilidadMetrosIndex));
      Double presionHPa3 = cursor3.isNull(presionHPaIndex3) ? null : Double.valueOf(cursor3.getDouble(presionHPaIndex3));
      Integer nubosidadPct = cursor3.isNull(nubosidadPctIndex) ? null : Integer.valueOf(cursor3.getInt(nubosidadPctIndex));
      Double radiacionWm2 = cursor3.isNull(radiacionWm2Index) ? null : Double.valueOf(cursor3.getDouble(radiacionWm2Index));
      PronosticoHorarioEntity pronosticoHorarioEntity = new PronosticoHorarioEntity(id3, horaTexto2, timestampSegundos, temperatura3, sensacionTermica3, probabilidadPrecipitacion, precipitacionMm2, estadoCielo3, velocidadVientoKmH, direccionViento, rachaVientoKmH, cotaNieveMetros, humedadRelativa3, indiceUV3, puntoRocio3, visibilidadMetros, presionHPa3, nubosidadPct, radiacionWm2);
      pronosticos.add(pronosticoHorarioEntity);
     }
     // The list holds entities built from values already read out of the cursor, so it stays valid
     // after the finally block closes the cursor.
     return pronosticos;
    } finally {
     cursor3.close();
    }
   // Same hourly mapping as case 2, plus the release in finally, which makes this callable
   // single-use.
   case 3:
    WeatherConverters weatherConverters4 = dao.converters;
    Cursor cursor4 = DBUtil.query(dao.database, query, false, null);
    try {
     int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor4, "id");
     int horaTextoIndex2 = CursorUtil.getColumnIndexOrThrow(cursor4, "horaTexto");
     int timestampSegundosIndex2 = CursorUtil.getColumnIndexOrThrow(cursor4, "timestampSegundos");
     int temperaturaIndex4 = CursorUtil.getColumnIndexOrThrow(cursor4, "temperatura");
     int sensacionTermicaIndex4 = CursorUtil.getColumnIndexOrThrow(cursor4, "sensacionTermica");
     int probabilidadPrecipitacionIndex2 = CursorUtil.getColumnIndexOrThrow(cursor4, "probabilidadPrecipitacion");
     int precipitacionMmIndex3 = CursorUtil.getColumnIndexOrThrow(cursor4, "precipitacionMm");
     int estadoCieloIndex4 = CursorUtil.getColumnIndexOrThrow(cursor4, "estadoCielo");
     int velocidadVientoKmHIndex2 = CursorUtil.getColumnIndexOrThrow(cursor4, "velocidadVientoKmH");
     int direccionVientoIndex2 = CursorUtil.getColumnIndexOrThrow(cursor4, "direccionViento");
     int rachaVientoKmHIndex2 = CursorUtil.getColumnIndexOrThrow(cursor4, "rachaVientoKmH");
     int cotaNieveMetrosIndex2 = CursorUtil.getColumnIndexOrThrow(cursor4, "cotaNieveMetros");
     int humedadRelativaIndex4 = CursorUtil.getColumnIndexOrThrow(cursor4, "humedadRelativa");
     int indiceUVIndex4 = CursorUtil.getColumnIndexOrThrow(cursor4, "indiceUV");
     int puntoRocioIndex4 = CursorUtil.getColumnIndexOrThrow(cursor4, "puntoRocio");
     int visibilidadMetrosIndex2 = CursorUtil.getColumnIndexOrThrow(cursor4, "visibilidadMetros");
     int presionHPaIndex4 = CursorUtil.getColumnIndexOrThrow(cursor4, "presionHPa");
     int nubosidadPctIndex2 = CursorUtil.getColumnIndexOrThrow(cursor4, "nubosidadPct");
     int radiacionWm2Index2 = CursorUtil.getColumnIndexOrThrow(cursor4, "radiacionWm2");
     ArrayList<PronosticoHorarioEntity> pronosticos2 = new ArrayList<>(cursor4.getCount());
     while (cursor4.moveToNext()) {
      long id4 = cursor4.getLong(columnIndex4);
      String horaTexto3 = cursor4.getString(horaTextoIndex2);
      long timestampSegundos2 = cursor4.getLong(timestampSegundosIndex2);
      double temperatura4 = cursor4.getDouble(temperaturaIndex4);
      double sensacionTermica4 = cursor4.getDouble(sensacionTermicaIndex4);
      int probabilidadPrecipitacion2 = cursor4.getInt(probabilidadPrecipitacionIndex2);
      double precipitacionMm3 = cursor4.getDouble(precipitacionMmIndex3);
      SkyCondition2 estadoCielo4 = weatherConverters4.aEstadoCielo(cursor4.isNull(estadoCieloIndex4) ? null : cursor4.getString(estadoCieloIndex4));
      double velocidadVientoKmH2 = cursor4.getDouble(velocidadVientoKmHIndex2);
      WindDirection direccionViento2 = weatherConverters4.aDireccionViento(cursor4.isNull(direccionVientoIndex2) ? null : cursor4.getString(direccionVientoIndex2));
      double rachaVientoKmH2 = cursor4.getDouble(rachaVientoKmHIndex2);
      Integer cotaNieveMetros2 = cursor4.isNull(cotaNieveMetrosIndex2) ? null : Integer.valueOf(cursor4.getInt(cotaNieveMetrosIndex2));
      int humedadRelativa4 = cursor4.getInt(humedadRelativaIndex4);
      int indiceUV4 = cursor4.getInt(indiceUVIndex4);
      Double puntoRocio4 = cursor4.isNull(puntoRocioIndex4) ? null : Double.valueOf(cursor4.getDouble(puntoRocioIndex4));
      Integer visibilidadMetros2 = cursor4.isNull(visibilidadMetrosIndex2) ? null : Integer.valueOf(cursor4.getInt(visibilidadMetrosIndex2));
      Double presionHPa4 = cursor4.isNull(presionHPaIndex4) ? null : Double.valueOf(cursor4.getDouble(presionHPaIndex4));
      Integer nubosidadPct2 = cursor4.isNull(nubosidadPctIndex2) ? null : Integer.valueOf(cursor4.getInt(nubosidadPctIndex2));
      Double radiacionWm22 = cursor4.isNull(radiacionWm2Index2) ? null : Double.valueOf(cursor4.getDouble(radiacionWm2Index2));
      PronosticoHorarioEntity pronosticoHorarioEntity2 = new PronosticoHorarioEntity(id4, horaTexto3, timestampSegundos2, temperatura4, sensacionTermica4, probabilidadPrecipitacion2, precipitacionMm3, estadoCielo4, velocidadVientoKmH2, direccionViento2, rachaVientoKmH2, cotaNieveMetros2, humedadRelativa4, indiceUV4, puntoRocio4, visibilidadMetros2, presionHPa4, nubosidadPct2, radiacionWm22);
      pronosticos2.add(pronosticoHorarioEntity2);
     }
     return pronosticos2;
    } finally {
     cursor4.close();
     query.release();
    }
   // Quarter-hour rows carry only five plain columns, so no converters are fetched. The query is
   // kept for finalize() to release.
   case 4:
    Cursor cursor5 = DBUtil.query(dao.database, query, false, null);
    try {
     int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor5, "id");
     int horaTextoIndex3 = CursorUtil.getColumnIndexOrThrow(cursor5, "horaTexto");
     int timestampSegundosIndex3 = CursorUtil.getColumnIndexOrThrow(cursor5, "timestampSegundos");
     int temperaturaIndex5 = CursorUtil.getColumnIndexOrThrow(cursor5, "temperatura");
     int precipitacionMmIndex4 = CursorUtil.getColumnIndexOrThrow(cursor5, "precipitacionMm");
     // An empty result gives an empty list; otherwise each row becomes one
     // PronosticoCuartoHoraEntity, in cursor order.
     ArrayList<PronosticoCuartoHoraEntity> pronosticos3 = new ArrayList<>(cursor5.getCount());
     while (cursor5.moveToNext()) {
      long id5 = cursor5.getLong(columnIndex5);
      String horaTexto4 = cursor5.getString(horaTextoIndex3);
      long timestampSegundos3 = cursor5.getLong(timestampSegundosIndex3);
      double temperatura5 = cursor5.getDouble(temperaturaIndex5);
      double precipitacionMm4 = cursor5.getDouble(precipitacionMmIndex4);
      PronosticoCuartoHoraEntity pronosticoCuartoHoraEntity = new PronosticoCuartoHoraEntity(id5, horaTexto4, timestampSegundos3, temperatura5, precipitacionMm4);
      pronosticos3.add(pronosticoCuartoHoraEntity);
     }
     return pronosticos3;
    } finally {
     cursor5.close();
    }
   // Daily rows are identified by the fecha string rather than a numeric id.
   case 5:
    WeatherConverters weatherConverters6 = dao.converters;
    Cursor cursor6 = DBUtil.query(dao.database, query, false, null);
    try {
     // Twelve columns are looked up before reading, so a single missing one throws before any row
     // is mapped.
     int fechaIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "fecha");
     int diaSemanaIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "diaSemana");
     int temperaturaMinimaIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "temperaturaMinima");
     int temperaturaMaximaIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "temperaturaMaxima");
     int humedadMinimaIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "humedadMinima");
     int humedadMaximaIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "humedadMaxima");
     int probabilidadLluviaMaximaIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "probabilidadLluviaMaxima");
     int cotaNieveMinimaMetrosIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "cotaNieveMinimaMetros");
     int estadoCieloPrincipalIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "estadoCieloPrincipal");
     int indiceUVMaximoIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "indiceUVMaximo");
     int periodosJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "periodosJson");
     int precipitacionSumaMmIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "precipitacionSumaMm");
     ArrayList<PronosticoDiarioEntity> pronosticosDiarios = new ArrayList<>(cursor6.getCount());
     while (cursor6.moveToNext()) {
      String fecha = cursor6.getString(fechaIndex);
      String diaSemana = cursor6.getString(diaSemanaIndex);
      double temperaturaMinima = cursor6.getDouble(temperaturaMinimaIndex);
      double temperaturaMaxima = cursor6.getDouble(temperaturaMaximaIndex);
      int humedadMinima = cursor6.getInt(humedadMinimaIndex);
      int humedadMaxima = cursor6.getInt(humedadMaximaIndex);
      int probabilidadLluviaMaxima = cursor6.getInt(probabilidadLluviaMaximaIndex);
      Integer cotaNieveMinimaMetros = cursor6.isNull(cotaNieveMinimaMetrosIndex) ? null : Integer.valueOf(cursor6.getInt(cotaNieveMinimaMetrosIndex));
      // The sky column here is estadoCieloPrincipal. It is first read into a nullable String and
      // only then converted, following the same NULL-to-null rule as the other branches.
      String estadoCieloPrincipal = cursor6.isNull(estadoCieloPrincipalIndex) ? null : cursor6.getString(estadoCieloPrincipalIndex);
      SkyCondition2 estadoCielo5 = weatherConverters6.aEstadoCielo(estadoCieloPrincipal);
      int indiceUVMaximo = cursor6.getInt(indiceUVMaximoIndex);
      // periodosJson is passed through as raw text and is not parsed here.
      String periodosJson = cursor6.getString(periodosJsonIndex);
      Double precipitacionSumaMm = cursor6.isNull(precipitacionSumaMmIndex) ? null : Double.valueOf(cursor6.getDouble(precipitacionSumaMmIndex));
      PronosticoDiarioEntity pronosticoDiarioEntity = new PronosticoDiarioEntity(fecha, diaSemana, temperaturaMinima, temperaturaMaxima, humedadMinima, humedadMaxima, probabilidadLluviaMaxima, cotaNieveMinimaMetros, estadoCielo5, indiceUVMaximo, periodosJson, precipitacionSumaMm);
      pronosticosDiarios.add(pronosticoDiarioEntity);
     }
     return pronosticosDiarios;
    } finally {
     cursor6.close();
    }
   // Same daily mapping as case 5, releasing the query after the cursor closes.
   case 6:
    WeatherConverters weatherConverters8 = dao.converters;
    Cursor cursor7 = DBUtil.query(dao.database, query, false, null);
    try {
     int fechaIndex2 = CursorUtil.getColumnIndexOrThrow(cursor7, "fecha");
     int diaSemanaIndex2 = CursorUtil.getColumnIndexOrThrow(cursor7, "diaSemana");
     int temperaturaMinimaIndex2 = CursorUtil.getColumnIndexOrThrow(cursor7, "temperaturaMinima");
     int temperaturaMaximaIndex2 = CursorUtil.getColumnIndexOrThrow(cursor7, "temperaturaMaxima");
     int humedadMinimaIndex2 = CursorUtil.getColumnIndexOrThrow(cursor7, "humedadMinima");
     int humedadMaximaIndex2 = CursorUtil.getColumnIndexOrThrow(cursor7, "humedadMaxima");
     int probabilidadLluviaMaximaIndex2 = CursorUtil.getColumnIndexOrThrow(cursor7, "probabilidadLluviaMaxima");
     int cotaNieveMinimaMetrosIndex2 = CursorUtil.getColumnIndexOrThrow(cursor7, "cotaNieveMinimaMetros");
     int estadoCieloPrincipalIndex2 = CursorUtil.getColumnIndexOrThrow(cursor7, "estadoCieloPrincipal");
     int indiceUVMaximoIndex2 = CursorUtil.getColumnIndexOrThrow(cursor7, "indiceUVMaximo");
     int periodosJsonIndex2 = CursorUtil.getColumnIndexOrThrow(cursor7, "periodosJson");
     int precipitacionSumaMmIndex2 = CursorUtil.getColumnIndexOrThrow(cursor7, "precipitacionSumaMm");
     ArrayList<PronosticoDiarioEntity> pronosticosDiarios2 = new ArrayList<>(cursor7.getCount());
     while (cursor7.moveToNext()) {
      String fecha2 = cursor7.getString(fechaIndex2);
      String diaSemana2 = cursor7.getString(diaSemanaIndex2);
      double temperaturaMinima2 = cursor7.getDouble(temperaturaMinimaIndex2);
      double temperaturaMaxima2 = cursor7.getDouble(temperaturaMaximaIndex2);
      int humedadMinima2 = cursor7.getInt(humedadMinimaIndex2);
      int humedadMaxima2 = cursor7.getInt(humedadMaximaIndex2);
      int probabilidadLluviaMaxima2 = cursor7.getInt(probabilidadLluviaMaximaIndex2);
      Integer cotaNieveMinimaMetros2 = cursor7.isNull(cotaNieveMinimaMetrosIndex2) ? null : Integer.valueOf(cursor7.getInt(cotaNieveMinimaMetrosIndex2));
      String estadoCieloPrincipal2 = cursor7.isNull(estadoCieloPrincipalIndex2) ? null : cursor7.getString(estadoCieloPrincipalIndex2);
      SkyCondition2 estadoCielo6 = weatherConverters8.aEstadoCielo(estadoCieloPrincipal2);
      int indiceUVMaximo2 = cursor7.getInt(indiceUVMaximoIndex2);
      String periodosJson2 = cursor7.getString(periodosJsonIndex2);
      Double precipitacionSumaMm2 = cursor7.isNull(precipitacionSumaMmIndex2) ? null : Double.valueOf(cursor7.getDouble(precipitacionSumaMmIndex2));
      PronosticoDiarioEntity pronosticoDiarioEntity2 = new PronosticoDiarioEntity(fecha2, diaSemana2, temperaturaMinima2, temperaturaMaxima2, humedadMinima2, humedadMaxima2, probabilidadLluviaMaxima2, cotaNieveMinimaMetros2, estadoCielo6, indiceUVMaximo2, periodosJson2, precipitacionSumaMm2);
      pronosticosDiarios2.add(pronosticoDiarioEntity2);
     }
     return pronosticosDiarios2;
    } finally {
     cursor7.close();
     query.release();
    }
   case 7:
    // Cases 7 and 8 share the LecturaCerroja mapping through helper methods; only case 8's helper
    // releases the query.
    return readFirstLecturaCerroja();
   case 8:
    return readFirstLecturaCerrojaAndRelease();
   // Returns the first DorratoCampoEntity or null, keeping the query for finalize() to release.
   case 9:
    return readFirstDorratoCampo();
   default:
    // Besides index 10 and up, this branch also catches negative indices. It runs case 9's
    // DorratoCampoEntity mapping and adds the release.
    Cursor cursor9 = DBUtil.query(dao.database, query, false, null);
    try {
     int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor9, "id");
     int jsonIndex = CursorUtil.getColumnIndexOrThrow(cursor9, "json");
     int instanteGuardadoEpochIndex4 = CursorUtil.getColumnIndexOrThrow(cursor9, "instanteGuardadoEpoch");
     // Returning from inside try still runs the finally block, so the cursor is closed and the
     // query released before the value reaches the caller.
     if (cursor9.moveToFirst()) {
      int id9 = cursor9.getInt(columnIndex9);
      String json = cursor9.getString(jsonIndex);
      long instanteGuardadoEpoch3 = cursor9.getLong(instanteGuardadoEpochIndex4);
      DorratoCampoEntity dorratoCampoEntity = new DorratoCampoEntity(id9, json, instanteGuardadoEpoch3);
      return dorratoCampoEntity;
     }
     return null;
    } finally {
     cursor9.close();
     query.release();
    }
  }
 }

 // Queries that call() does not release after reading are released here.
 @Override
 @SuppressWarnings("deprecation")
 public void finalize() throws Throwable {
  // These indices are exactly the branches of call() that do not release in finally, so a query is
  // never released by both methods. For example, caseIndex 3 releases at the end of call() and
  // falls to the default branch here, while caseIndex 2 releases only here.
  switch (caseIndex) {
   case 0:
   case 2:
   case 4:
   case 5:
   case 7:
   case 9:
    // Finalizers run whenever the collector chooses, so for these indices the query stays out of
    // the pool until this object is collected. Until then, call() may be run again.
    query.release();
    break;
   default:
    // For indices that release in call(), nothing is released here; only Object's finalizer runs.
    super.finalize();
    break;
  }
 }

 /**
  * Case 8's mapping: it reads exactly like readFirstLecturaCerroja, but its finally block also
  * releases the query, so the callable can be used only once.
  */
 private final Object readFirstLecturaCerrojaAndRelease() {
  LecturaCerrojaEntity result;
  Cursor cursor = DBUtil.query(dao.database, query, false, null);
  try {
   int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
   int horaTextoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "horaTexto");
   int temperaturaCIndex = CursorUtil.getColumnIndexOrThrow(cursor, "temperaturaC");
   int humedadPctIndex = CursorUtil.getColumnIndexOrThrow(cursor, "humedadPct");
   int precipitacionMmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "precipitacionMm");
   int cotaMetrosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cotaMetros");
   int instanteGuardadoEpochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instanteGuardadoEpoch");
   if (cursor.moveToFirst()) {
    int id = cursor.getInt(columnIndex);
    String horaTexto = cursor.getString(horaTextoIndex);
    double temperaturaC = cursor.getDouble(temperaturaCIndex);
    int humedadPct = cursor.getInt(humedadPctIndex);
    double precipitacionMm = cursor.getDouble(precipitacionMmIndex);
    int cotaMetros = cursor.getInt(cotaMetrosIndex);
    long instanteGuardadoEpoch = cursor.getLong(instanteGuardadoEpochIndex);
    result = new LecturaCerrojaEntity(id, horaTexto, temperaturaC, humedadPct, precipitacionMm, cotaMetros, instanteGuardadoEpoch);
   } else {
    result = null;
   }
   return result;
  } finally {
   cursor.close();
   // Released after the cursor is closed, even when reading throws.
   query.release();
  }
 }

 /**
  * Case 9's mapping: the first row becomes a DorratoCampoEntity, or null if there are no rows.
  * The query is left for finalize() to release.
  */
 private final Object readFirstDorratoCampo() {
  DorratoCampoEntity result;
  Cursor cursor = DBUtil.query(dao.database, query, false, null);
  try {
   int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
   int jsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "json");
   int instanteGuardadoEpochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instanteGuardadoEpoch");
   if (cursor.moveToFirst()) {
    // The id is read as int, and json is kept as unparsed text.
    int id = cursor.getInt(columnIndex);
    String json = cursor.getString(jsonIndex);
    long instanteGuardadoEpoch = cursor.getLong(instanteGuardadoEpochIndex);
    result = new DorratoCampoEntity(id, json, instanteGuardadoEpoch);
   } else {
    result = null;
   }
   return result;
  } finally {
   // Only the cursor is closed; the query stays usable for another call() until finalize()
   // releases it.
   cursor.close();
  }
 }
}
