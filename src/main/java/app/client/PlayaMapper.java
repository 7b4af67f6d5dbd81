/*
 * Turns a PartePlayaAemet beach report into a PlayaParteEntity row. It also exposes one static
 * Mutex that starts unlocked and is shared by every caller.
 */
package app.client;

import eus.ordunte.core.database.entity.PlayaParteEntity;
import eus.ordunte.core.model.PartePlayaAemet;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public abstract class PlayaMapper {

    public static final Mutex mutex = MutexKt.Mutex(false);

    /**
     * Copies each getter into the constructor position of the same order. Several of these fields
     * share a type, so reordering either side would swap values without a compile error.
     */
    public static final PlayaParteEntity toEntity(PartePlayaAemet partePlayaAemet, long instanteGuardadoEpoch) {
        // Every entity gets id 1. The value instanteGuardadoEpoch goes unchanged into the last field.
        return new PlayaParteEntity(1, partePlayaAemet.getNombre(), partePlayaAemet.getFechaIso(), partePlayaAemet.getEstadoCieloManana(), partePlayaAemet.getEstadoCieloTarde(), partePlayaAemet.getTemperaturaMax(), partePlayaAemet.getTemperaturaAgua(), partePlayaAemet.getOleajeManana(), partePlayaAemet.getOleajeTarde(), partePlayaAemet.getVientoManana(), partePlayaAemet.getVientoTarde(), partePlayaAemet.getSensacionTermicaDescriptiva(), partePlayaAemet.getIndiceUvPlaya(), instanteGuardadoEpoch);
    }
}
