package app.client;

import eus.ordunte.core.database.entity.PlayaParteEntity;
import eus.ordunte.core.model.PartePlayaAemet;

public abstract class PlayaMapper {

    /**
     * Lock object shared by all callers of this class.
     */
    public static final E4.d_2 mutex = E4.e_2.a();

    public static final PlayaParteEntity toEntity(PartePlayaAemet partePlayaAemet, long j) {
        String str = partePlayaAemet.nombre;
        String str2 = partePlayaAemet.fechaIso;
        // Every entity gets id 1. The value j goes unchanged into the last field.
        return new PlayaParteEntity(1, str, str2, partePlayaAemet.estadoCieloManana, partePlayaAemet.estadoCieloTarde, partePlayaAemet.temperaturaMax, partePlayaAemet.temperaturaAgua, partePlayaAemet.oleajeManana, partePlayaAemet.oleajeTarde, partePlayaAemet.vientoManana, partePlayaAemet.vientoTarde, partePlayaAemet.sensacionTermicaDescriptiva, partePlayaAemet.indiceUvPlaya, j);
    }
}
