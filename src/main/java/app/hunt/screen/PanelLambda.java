/*
 * Carries the arguments for one of two composables in eight shared slots: mostrarFichaEspecie when
 * built with the species constructor, VisorRadarExito2 when built with the radar constructor. Each
 * constructor fixes kind, so the slot casts in invoke match what that constructor stored.
 */
package app.hunt.screen;

import app.weather.Coordinates;
import app.weather.LegalWindow;
import app.weather.RadarFrame;
import app.weather.SpeciesToday;
import app.weather.ui.RainRadarKt;
import app.weather2.ExitoRadar;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

public final class PanelLambda implements j4.e_2 {

    // 0: species card; 1: radar viewer, which reuses the same slots for its own arguments.
    private final int kind;

    private final Object speciesToday;

    private final Object title;

    private final Object date;

    private final Object legalWindow;

    private final Object onClick;

    private final Object modifier;

    /**
     * The species form passes value as mostrarFichaEspecie's changed argument exactly as stored,
     * without forcing bit 0 on. The radar form passes it as VisorRadarExito2's int argument, ahead
     * of the Set.
     */
    private final int value;

    /**
     * Last argument of either call, passed as stored.
     */
    private final int flags;

    /**
     * Radar form: exitoRadar goes in speciesToday, radarFrames in title, nowcastFrame in date,
     * zonasSeguimiento in legalWindow, entornoCentro in onClick and onAbrirMapa in modifier; the
     * default case reads them back from the same slots.
     */
    public PanelLambda(ExitoRadar exitoRadar, List radarFrames, RadarFrame nowcastFrame, int value, Set zonasSeguimiento, Coordinates entornoCentro, j4.c_2 onAbrirMapa, int flags) {
        this.kind = 1;
        this.speciesToday = exitoRadar;
        this.title = radarFrames;
        this.date = nowcastFrame;
        this.value = value;
        this.legalWindow = zonasSeguimiento;
        this.onClick = entornoCentro;
        this.modifier = onAbrirMapa;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                LocalDate date = (LocalDate) this.date;
                J.p_2 composer = (J.p_2) composerArg;
                ((Integer) changedArg).getClass();
                HuntingScreenKt.mostrarFichaEspecie((SpeciesToday) this.speciesToday, (String) this.title, date, (LegalWindow) this.legalWindow, (j4.a_2) this.onClick, (V.o_2) this.modifier, composer, this.value, this.flags);
                return V3.z_2.a;
            }
            default: {
                J.p_2 composer = (J.p_2) composerArg;
                ((Integer) changedArg).getClass();
                j4.c_2 onAbrirMapa = (j4.c_2) this.modifier;
                RainRadarKt.VisorRadarExito2((ExitoRadar) this.speciesToday, (List) this.title, (RadarFrame) this.date, this.value, (Set) this.legalWindow, (Coordinates) this.onClick, onAbrirMapa, composer, this.flags);
                return V3.z_2.a;
            }
        }
    }

    public PanelLambda(SpeciesToday speciesToday, String title, LocalDate localDate, LegalWindow legalWindow, j4.a_2 onClick, V.o_2 modifier, int value, int flags) {
        this.kind = 0;
        this.speciesToday = speciesToday;
        this.title = title;
        this.date = localDate;
        this.legalWindow = legalWindow;
        this.onClick = onClick;
        this.modifier = modifier;
        this.value = value;
        this.flags = flags;
    }
}
