/*
 * Composable content that draws one text label describing a chart point. The probability and
 * precipitation type come from the optional HourProbabilityBar when it is present, and from the
 * CurvePoint otherwise. ChartUtils.describePoint turns them into the label, which is drawn in
 * bodyLarge at normal weight in ChartColors.labelColor.
 */
package app.weather.ui;

import app.theme.ChartColors;

public final class TrendLabelContent implements functions.ComposeLambda {
    public final CurvePoint pronostico;
    public final HourProbabilityBar previousState;

    public TrendLabelContent(CurvePoint curvePoint, HourProbabilityBar hourProbabilityBar) {
        this.pronostico = curvePoint;
        this.previousState = hourProbabilityBar;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((runtime.Composer) obj, ((Number) obj2).intValue());
        return base.Unit.INSTANCE;
    }

    public final void invoke(runtime.Composer composer, int changed) {
        if ((changed & 3) == 2) {
            runtime.ComposerImpl composerImpl = (runtime.ComposerImpl) composer;
            if (composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        CurvePoint curvePoint = this.pronostico;
        HourProbabilityBar hourProbabilityBar = this.previousState;
        // A bar that is present supplies the probability even when its value is 0; the curve
        // point's rainProbability is used only when the bar is null.
        int probability = hourProbabilityBar != null ? hourProbabilityBar.probability : curvePoint.rainProbability;
        PrecipType precipType;
        // The type falls back to classifyPrecipitation, using sky state and rain amount, when the
        // bar is null or its type is null. A bar that has a probability but no type therefore
        // mixes both sources.
        if (hourProbabilityBar == null || (precipType = hourProbabilityBar.type) == null) {
            precipType = ChartUtils.classifyPrecipitation(curvePoint.skyState, curvePoint.rainAmount);
        }
        String label = ChartUtils.describePoint(curvePoint, probability, precipType);
        text.TextStyle2 textStyle = text.TextStyle2.create(material.MaterialTheme.INSTANCE.getTypography(composer, 0).bodyLarge, 0L, 0L, font.FontWeight2.Normal, null, null, 0L, 0L, null, null, 16777211);
        long labelColor = ChartColors.labelColor;
        material.TextComponents.Text__4IGK_g(label, androidx.compose.foundation.layout.a_2.m(ui.Modifier.companion, 8, 4), labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65528);
    }
}
