package eus.ordunte.core.database.dao;

import Z3.d_2;

import eus.ordunte.core.database.entity.AvisoEmitidoEntity;
import eus.ordunte.core.database.entity.EstadoEmisionAvisosEntity;

/**
 * marcarEmitido stores a whole AvisoEmitidoEntity, but obtenerIdsEmitidos returns only ids.
 */
public interface EmisionAvisosDao {
    Object guardarEstado(EstadoEmisionAvisosEntity estadoEmisionAvisosEntity, d_2 continuation);

    Object marcarEmitido(AvisoEmitidoEntity avisoEmitidoEntity, d_2 continuation);

    Object obtenerEstado(d_2 continuation);

    Object obtenerIdsEmitidos(d_2 continuation);
}
