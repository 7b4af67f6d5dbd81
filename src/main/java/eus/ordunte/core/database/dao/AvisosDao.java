package eus.ordunte.core.database.dao;

import Z3.d_2;

import eus.ordunte.core.database.entity.AvisoMeteorologicoEntity;

import java.util.List;

import x4.g_2;

/**
 * Every method except observarAvisos takes a continuation and returns Object. observarAvisos
 * returns g_2.
 */
public interface AvisosDao {
    Object limpiarAvisos(d_2 continuation);

    g_2 observarAvisos();

    Object insertarAvisos(List<AvisoMeteorologicoEntity> avisos, d_2 continuation);

    Object obtenerAvisosDirecto(d_2 continuation);

    Object reemplazarAvisos(List<AvisoMeteorologicoEntity> avisos, d_2 continuation);
}
