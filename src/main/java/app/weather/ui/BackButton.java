/*
 * Composable content that draws a TextButton whose content is ButtonLabels.backLabel and whose
 * click handler is a StateToggleAction built around the captured navigator. The handler lives in
 * the composer's remembered slot, so it is created on the first composition and reused on later
 * ones.
 */
package app.weather.ui;

import app.help.StateToggleAction;

public final class BackButton implements functions.ComposeLambda {
    public final runtime.Navigator navigator;

    public BackButton(runtime.Navigator navigator) {
        this.navigator = navigator;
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
        runtime.ComposerImpl composerImpl2 = (runtime.ComposerImpl) composer;
        composerImpl2.startReplaceableGroup(151881612);
        Object rememberedValue = composerImpl2.rememberedValue();
        // The empty sentinel means that nothing has been remembered yet. Only in that case is the
        // action built and stored, so later recompositions hand the button the same handler
        // instance.
        if (rememberedValue == runtime.ComposerEmpty.INSTANCE) {
            rememberedValue = new StateToggleAction(this.navigator, 18);
            composerImpl2.updateRememberedValue(rememberedValue);
        }
        functions.ClassProvider onClick = (functions.ClassProvider) rememberedValue;
        composerImpl2.endReplaceableGroup(false);
        material.ButtonComponents.TextButton(onClick, null, false, null, null, null, null, null, null, ButtonLabels.backLabel, composerImpl2, 805306374, 510);
    }
}
