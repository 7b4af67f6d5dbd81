/*
 * Renders up to three panels from one VistaApicultura: the helada reading, then sequia, then
 * encierro, each left out when null. A running step number, paso, numbers the panels that are
 * shown and decides whether a connector goes before a panel, so the order of the three blocks sets
 * the numbering. Every reading sits in its own replace group that is opened and closed even when
 * the reading is null, so the group structure is the same whichever readings exist.
 */
package app.forecast;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import android.support.v4.media.session.SessionIcons;

import app.platform.CursorUtil;

import app.weather.ConfinementDaysReading;
import app.weather.DroughtPecoreoReading;
import app.weather.TrafficLightColor;

import composition.ComposableLambdas;

import eus.ordunte.core.model.LecturaHeladaNoche;

import io.ktor.client.request.ComposerHelpers;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.IconPainter;

public final class FrostSummaryContent implements Function2 {
    public final VistaApicultura state;

    public FrostSummaryContent(VistaApicultura vistaApicultura) {
        this.state = vistaApicultura;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer editor, int changed) {
        // When the low two bits equal 2 (for example changed = 6) and the composer is skipping,
        // the whole body is skipped; changed = 3 or a non-skipping composer renders.
        if ((changed & 3) == 2) {
            ComposerImpl composer = (ComposerImpl) editor;
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
        }
        VistaApicultura state = this.state;
        LecturaHeladaNoche heladaRender = state.helada;
        ComposerImpl $composer = (ComposerImpl) editor;
        $composer.startReplaceGroup(-746454206);
        // Position of the next panel; a connector is drawn before every panel but the first
        int paso;
        if (heladaRender == null) {
            paso = 0;
        } else {
            // probable picks all three values together: true gives "Riesgo", ROJO and "Helada
            // probable"; false gives "Sin helada" for both texts and VERDE.
            boolean probable = heladaRender.probable;
            String etiqueta = probable ? "Riesgo" : "Sin helada";
            TrafficLightColor verde = probable ? TrafficLightColor.ROJO : TrafficLightColor.VERDE;
            String razon = probable ? "Helada probable" : "Sin helada";
            IconPainter icon = CursorUtil.defaultIcon();
            ComposableLambdaImpl content = ComposableLambdas.rememberComposableLambda($composer, 151587734, new FrostNightContent(heladaRender));
            paso = 1;
            // The helada panel is always step 1 because it is the first that can appear.
            PecoreoOriginLinesKt.ShowPanelFaenaCampoDefault(1, "Helada nocturna", etiqueta, verde, razon, icon, content, $composer);
        }
        $composer.end(false);
        $composer.startReplaceGroup(-746395060);
        DroughtPecoreoReading dato = state.sequia;
        if (dato != null) {
            $composer.startReplaceGroup(-746395469);
            // With no helada panel paso is still 0 here, so the drought panel gets no connector
            // and becomes step 1.
            if (paso > 0) {
                PecoreoOriginLinesKt.ShowConectorPasosCampoDefault($composer);
            }
            $composer.end(false);
            paso++;
            // The label follows the enum's declaration order: ordinal 0 "Húmedo", 1 "Escaso", 2
            // "Sequía", 3 "Sin serie"; any further constant throws NoWhenBranchMatchedException.
            int ordinal = dato.color.ordinal();
            String etiqueta2;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            throw new NoWhenBranchMatchedException();
                        }
                        etiqueta2 = "Sin serie";
                    } else {
                        etiqueta2 = "Sequía";
                    }
                } else {
                    etiqueta2 = "Escaso";
                }
            } else {
                etiqueta2 = "Húmedo";
            }
            IconPainter icon2 = CursorUtil.defaultIcon();
            ComposableLambdaImpl content2 = ComposableLambdas.rememberComposableLambda($composer, 1973266946, new DroughtReadingContent(dato));
            PecoreoOriginLinesKt.ShowPanelFaenaCampoDefault(paso, "Sequía a 7 días", etiqueta2, dato.color, dato.frase, icon2, content2, $composer);
        }
        $composer.end(false);
        $composer.startReplaceGroup(-746352150);
        ConfinementDaysReading dato2 = state.encierro;
        if (dato2 != null) {
            $composer.startReplaceGroup(-746351757);
            if (paso > 0) {
                PecoreoOriginLinesKt.ShowConectorPasosCampoDefault($composer);
            }
            $composer.end(false);
            // Numbers the encierro panel without changing paso; with all three readings present it
            // is step 3, with only encierro it is step 1.
            int pasoEncierro = paso + 1;
            int days = dato2.days;
            // A positive day count goes through numberWithSuffix with " días"; zero or a negative
            // count shows "Sin encierro".
            String dato3 = days > 0 ? ComposerHelpers.numberWithSuffix(days, " días") : "Sin encierro";
            IconPainter icon3 = SessionIcons.defaultIcon();
            ComposableLambdaImpl content3 = ComposableLambdas.rememberComposableLambda($composer, -93789478, new ConfinementReadingContent(dato2));
            PecoreoOriginLinesKt.ShowPanelFaenaCampoDefault(pasoEncierro, "Días de encierro", dato3, dato2.color, dato2.phrase, icon3, content3, $composer);
        }
        $composer.end(false);
    }
}
