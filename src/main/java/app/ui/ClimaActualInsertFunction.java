package app.ui;

import eus.ordunte.core.database.entity.ClimaActualEntity;

import java.util.List;

import eus.ordunte.core.database.dao.ClimaDao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Captures the arguments of one reemplazarPronosticoCompleto call, so the call can be passed on as a
 * Function1 that takes only the continuation.
 */
public final class ClimaActualInsertFunction implements Function1 {
    public final ClimaDaoImpl repository;
    public final ClimaActualEntity clima;
    public final List lista1;
    public final List lista2;
    public final List lista3;

    public ClimaActualInsertFunction(ClimaDaoImpl repository, ClimaActualEntity clima, List lista1, List lista2, List lista3) {
        this.repository = repository;
        this.clima = clima;
        this.lista1 = lista1;
        this.lista2 = lista2;
        this.lista3 = lista3;
    }

    @Override
    public final Object invoke(Object input) {
        Continuation completion = (Continuation) input;
        return ClimaDao.DefaultImpls.reemplazarPronosticoCompleto(repository, clima, lista1, lista2, lista3, completion);
    }
}
