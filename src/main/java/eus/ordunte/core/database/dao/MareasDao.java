package eus.ordunte.core.database.dao;

import Z3.d_2;

import eus.ordunte.core.database.entity.MareaEntity;
import eus.ordunte.core.database.entity.PlayaParteEntity;

import java.util.List;

import x4.g_2;

public interface MareasDao {
    /**
     * Observing, deleting and replacing tides all select by a fecha string.
     */
    g_2 observarMareasPorFecha(String fecha);

    Object borrarMareasPorFecha(String fecha, d_2 continuation);

    g_2 observarPartePlaya();

    Object insertarMareas(List<MareaEntity> mareas, d_2 continuation);

    Object guardarPartePlaya(PlayaParteEntity playaParteEntity, d_2 continuation);

    /**
     * Takes a cutoff fechaLimite, unlike borrarMareasPorFecha, which works on a single fecha.
     */
    Object purgarMareasAntiguas(String fechaLimite, d_2 continuation);

    Object reemplazarMareasDelDia(String fecha, List<MareaEntity> mareas, d_2 continuation);
}
