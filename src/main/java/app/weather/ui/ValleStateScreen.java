/*
 * Composable body that, on first composition, launches a RefreshCoroutine for the view model. It
 * then reads the current ForecastUiState and passes it to ContenidoRadarLluvia2 along with the
 * coordinates and two view-model callbacks. The coroutine, the callback and the action are each
 * cached in the composition and keyed on the view model instance, so they keep their identity
 * across recompositions until a different view model arrives.
 */
package app.weather.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;
import app.actions.ModelCallback;
import app.handlers.ModelAction;
import app.weather.Coordinates;
import app.weather2.ForecastUiState;
import app.weather2.WeatherViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ValleStateScreen implements Function2 {
    public final Coordinates $navigator;
    public final State<ForecastUiState> $uiState$delegate;
    public final WeatherViewModel $viewModel;

    public ValleStateScreen(WeatherViewModel weatherViewModel, Coordinates act, State<ForecastUiState> uiState) {
        this.$viewModel = weatherViewModel;
        this.$navigator = act;
        this.$uiState$delegate = uiState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            Unit unit = Unit.INSTANCE;
            ComposerImpl composerImpl = (ComposerImpl) composer;
            composerImpl.Z(17176529);
            WeatherViewModel weatherViewModel = this.$viewModel;
            // Each block checks changed before reading rememberedValue. Cached values are matched
            // by their position in the composition, so these three blocks must keep their order.
            boolean zK = composerImpl.changed(weatherViewModel);
            Object objN = composerImpl.rememberedValue();
            Object composeKey = Composer.Companion.getEmpty();
            // On first composition, rememberedValue returns the Empty marker, so a new object is
            // built then, or whenever a different view model instance is passed.
            if (zK || objN == composeKey) {
                objN = new RefreshCoroutine(weatherViewModel, null);
                composerImpl.updateRememberedValue(objN);
            }
            Function2 lambda = (Function2) objN;
            composerImpl.end(false);
            // Because the effect is keyed on the constant Unit, it starts once when this body
            // enters the composition. A new lambda does not restart it, even after the view model
            // changes.
            EffectsKt.LaunchedEffect(unit, lambda, composerImpl, 6);
            // Reading the State here makes this body recompose whenever the forecast state
            // changes.
            ForecastUiState uiState = (ForecastUiState) this.$uiState$delegate.getValue();
            composerImpl.Z(17183345);
            boolean callbackChanged = composerImpl.changed(weatherViewModel);
            Object rememberedCallback = composerImpl.rememberedValue();
            if (callbackChanged || rememberedCallback == composeKey) {
                rememberedCallback = new ModelCallback(weatherViewModel, 11);
                composerImpl.updateRememberedValue(rememberedCallback);
            }
            Function1 callback = (Function1) rememberedCallback;
            composerImpl.end(false);
            composerImpl.Z(17185634);
            boolean actionChanged = composerImpl.changed(weatherViewModel);
            Object rememberedAction = composerImpl.rememberedValue();
            if (actionChanged || rememberedAction == composeKey) {
                rememberedAction = new ModelAction(weatherViewModel, 2);
                composerImpl.updateRememberedValue(rememberedAction);
            }
            Function0 action = (Function0) rememberedAction;
            composerImpl.end(false);
            RainRadarKt.ContenidoRadarLluvia2(uiState, this.$navigator, callback, action, composerImpl);
            return;
        }
        ((ComposerImpl) composer).skipToGroupEnd();
    }
}
