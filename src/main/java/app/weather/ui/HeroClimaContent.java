/*
 * Restart lambda that repeats HeroClimaPrincipal with its captured weather reading, hour forecast,
 * click handler, reading, badge, two flags, area kind and modifier. On invoke, the captured
 * changed mask gets bit 0 set and passes through updateChangedFlags, while defaultFlags goes
 * through unchanged.
 */
package app.weather.ui;

import app.weather.AreaKind;
import eus.ordunte.core.model.ClimaActual;
import eus.ordunte.core.model.LecturaCerroja;
import eus.ordunte.core.model.PronosticoHora;

public final class HeroClimaContent implements functions.ComposeLambda {
    public final ClimaActual clima;
    public final PronosticoHora pronostico;
    public final functions.ClassProvider onClick;
    public final LecturaCerroja cerrojaReading;
    public final Integer badge;
    /**
     * flag and expanded are two separate booleans that keep their positions in the call: flag
     * comes before the area kind and expanded comes after it.
     */
    public final boolean flag;
    public final AreaKind detail;
    public final boolean expanded;
    public final ui.Modifier2 modifier;
    public final int changed;
    public final int defaultFlags;

    public HeroClimaContent(ClimaActual climaActual, PronosticoHora pronosticoHora, functions.ClassProvider onClick, LecturaCerroja lecturaCerroja, Integer badge, boolean flag, AreaKind areaKind, boolean expanded, ui.Modifier2 modifier2, int changed, int defaultFlags) {
        this.clima = climaActual;
        this.pronostico = pronosticoHora;
        this.onClick = onClick;
        this.cerrojaReading = lecturaCerroja;
        this.badge = badge;
        this.flag = flag;
        this.detail = areaKind;
        this.expanded = expanded;
        this.modifier = modifier2;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        runtime.Composer composer = (runtime.Composer) obj;
        ((Number) obj2).intValue();
        // For example, changed 0 becomes 1 before conversion, so the value given to
        // updateChangedFlags always has bit 0 set.
        int updatedFlags = runtime.ChildMatcher.updateChangedFlags(this.changed | 1);
        int defaults = this.defaultFlags;
        WeatherHeroComponents.HeroClimaPrincipal(this.clima, this.pronostico, this.onClick, this.cerrojaReading, this.badge, this.flag, this.detail, this.expanded, this.modifier, composer, updatedFlags, defaults);
        return base.Unit.INSTANCE;
    }
}
