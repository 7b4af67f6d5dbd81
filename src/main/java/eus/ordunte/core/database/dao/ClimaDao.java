package eus.ordunte.core.database.dao;

import Z3.d_2;

import eus.ordunte.core.database.entity.ClimaActualEntity;
import eus.ordunte.core.database.entity.LecturaCerrojaEntity;
import eus.ordunte.core.database.entity.DorratoCampoEntity;
import eus.ordunte.core.database.entity.PronosticoCuartoHoraEntity;
import eus.ordunte.core.database.entity.PronosticoDiarioEntity;
import eus.ordunte.core.database.entity.PronosticoHorarioEntity;

import java.util.List;

import x4.g_2;

/**
 * Data comes in pairs: an observar method returns g_2, and an obtener...Directo method takes a
 * continuation and returns Object.
 */
public interface ClimaDao {
    Object borrarLecturaCerroja(d_2 continuation);

    Object limpiarPronosticoCuartoHora(d_2 continuation);

    Object limpiarPronosticoDiario(d_2 continuation);

    Object limpiarPronosticoHorario(d_2 continuation);

    g_2 observarPronosticoDiario();

    g_2 observarPronosticoHorario();

    g_2 observarDorratoCampo();

    /**
     * ClimaActual, DorratoCampo and LecturaCerroja each insert a single entity, while the
     * forecasts insert lists.
     */
    Object insertarClimaActual(ClimaActualEntity climaActualEntity, d_2 continuation);

    Object insertarLecturaCerroja(LecturaCerrojaEntity lecturaCerrojaEntity, d_2 continuation);

    Object obtenerClimaActualDirecto(d_2 continuation);

    g_2 observarClimaActual();

    g_2 observarPronosticoCuartoHora();

    Object insertarCuartosHora(List<PronosticoCuartoHoraEntity> cuartosHora, d_2 continuation);

    Object insertarDias(List<PronosticoDiarioEntity> dias, d_2 continuation);

    Object obtenerPronosticoDiarioDirecto(d_2 continuation);

    Object obtenerPronosticoHorarioDirecto(d_2 continuation);

    /**
     * Takes the current conditions and all three forecast lists together, whereas the insertar
     * methods each take only one of them.
     */
    Object reemplazarPronosticoCompleto(ClimaActualEntity climaActualEntity, List<PronosticoHorarioEntity> horas, List<PronosticoCuartoHoraEntity> cuartosHora, List<PronosticoDiarioEntity> dias, d_2 continuation);

    Object obtenerDorratoCampoDirecto(d_2 continuation);

    Object insertarDorratoCampo(DorratoCampoEntity dorratoCampoEntity, d_2 continuation);

    Object insertarHoras(List<PronosticoHorarioEntity> horas, d_2 continuation);

    g_2 observarLecturaCerroja();

    Object obtenerLecturaCerrojaDirecto(d_2 continuation);
}
