/*
 * Holds three shared composable lambdas. Each is built once, when the class loads, around a
 * singleton content object with its own fixed key, so every caller reuses the same instance.
 */
package app.weather.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeLambdaHolder {
    public static final ComposableLambdaImpl modelRowLambda = new ComposableLambdaImpl(-2073504389, false, ModelRowContent.INSTANCE);
    public static final ComposableLambdaImpl acknowledgeButtonLambda = new ComposableLambdaImpl(-1852816718, false, AcknowledgeButtonContent.INSTANCE);
    public static final ComposableLambdaImpl modelDataTextLambda = new ComposableLambdaImpl(1086113611, false, ModelDataTextLambda.instance);
}
