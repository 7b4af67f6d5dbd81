/*
 * Composable content that wraps SurfaceInnerContent in a Surface built with a 16 dp size value, a
 * fixed color and a decorated modifier. The action callback, dismiss callback and title pass
 * through to the inner content, which is registered as a composable lambda under a fixed key. This
 * class never calls the callbacks itself.
 */
package app.weather.ui;

public final class SurfaceContent implements functions.ComposeLambda {
    public final functions.Function3 onAction;
    public final functions.ClassProvider onDismiss;
    public final String title;

    public SurfaceContent(functions.Function3 onAction, functions.ClassProvider onDismiss, String title) {
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.title = title;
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
        shape.TamanoDp tamano = shape.Espaciado.dp(16);
        long color = graphics.Color.value;
        ui.Modifier2 modifier = modifiers.ModificadoresUtil.decorate(androidx.compose.foundation.layout.a_2.b(androidx.compose.foundation.layout.a_2.e(ui.Modifier.companion, 1.0f)));
        // A new SurfaceInnerContent is created on each run of this body with the current onAction,
        // onDismiss and title.
        material.SurfaceComponents.Surface_T9BRK9s(modifier, tamano, color, 0L, 0.0f, 0.0f, null, composable.LambdasComposables.composableLambda(composer, 1592338765, new SurfaceInnerContent(this.onAction, this.onDismiss, this.title)), composer, 12583302, 120);
    }
}
