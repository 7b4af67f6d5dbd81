/*
 * Joins a BloquesObservados snapshot with a LecturaCerrojaEntity, a list, a PlayaParteEntity and a
 * DorratoCampoEntity through WeatherRepository.construirTiempoValleCompleto. invoke makes a new
 * instance that carries the same repository and the given continuation, stores the five inputs and
 * runs invokeSuspend at once, with no suspension.
 */
package app.client;

import eus.ordunte.core.database.entity.ClimaActualEntity;
import eus.ordunte.core.database.entity.LecturaCerrojaEntity;
import eus.ordunte.core.database.entity.DorratoCampoEntity;
import eus.ordunte.core.database.entity.PlayaParteEntity;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

public final class TiempoValleAssembler extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    /**
     * Used only for the final construirTiempoValleCompleto call, and copied into every instance
     * that invoke creates.
     */
    public final WeatherRepository $tmp0;
    public BloquesObservados L$0;
    public LecturaCerrojaEntity L$1;
    public List L$2;
    public PlayaParteEntity L$3;
    public DorratoCampoEntity L$4;

    public TiempoValleAssembler(WeatherRepository weatherRepository, Continuation continuation) {
        super(6, continuation);
        this.$tmp0 = weatherRepository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        // A new instance per call keeps concurrent combinations from sharing fields.
        TiempoValleAssembler tiempoValleAssembler = new TiempoValleAssembler(this.$tmp0, (Continuation) obj6);
        tiempoValleAssembler.L$0 = (BloquesObservados) obj;
        tiempoValleAssembler.L$1 = (LecturaCerrojaEntity) obj2;
        tiempoValleAssembler.L$2 = (List) obj3;
        tiempoValleAssembler.L$3 = (PlayaParteEntity) obj4;
        tiempoValleAssembler.L$4 = (DorratoCampoEntity) obj5;
        return tiempoValleAssembler.invokeSuspend(Unit.INSTANCE);
    }

    // Without current weather there is nothing to assemble.
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried by the resumed value. Otherwise the value is ignored, because
        // invoke passes Unit.
        ResultKt.throwOnFailure(obj);
        // The snapshot is dereferenced below, so a null snapshot throws NullPointerException. The
        // other four inputs are not checked here.
        BloquesObservados observedBlocks = this.L$0;
        LecturaCerrojaEntity lecturaCerrojaEntity = this.L$1;
        List list = this.L$2;
        PlayaParteEntity playaParteEntity = this.L$3;
        DorratoCampoEntity dorratoCampoEntity = this.L$4;
        ClimaActualEntity clima = observedBlocks.getActual();
        // getHoras, getCuartos, getDias and getAvisos are unpacked from the snapshot and passed,
        // in that order, after the current weather.
        return clima == null ? null : this.$tmp0.construirTiempoValleCompleto(clima, observedBlocks.getHoras(), observedBlocks.getCuartos(), observedBlocks.getDias(), observedBlocks.getAvisos(), lecturaCerrojaEntity, list, playaParteEntity, dorratoCampoEntity);
    }
}
