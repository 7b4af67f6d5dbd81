/*
 * Supplies a KSerializer by reading CattleStressLevel.lazyLevels and casting its value.
 */
package eus.ordunte.core.model;

import app.weather.CattleStressLevel;

import kotlinx.serialization.KSerializer;

public final class EstadoEstresVacuno$Companion {
    public final KSerializer serializer() {
        return (KSerializer) CattleStressLevel.lazyLevels.getValue();
    }
}
