/*
 * Holds one shared composable lambda, built once around FieldSurfaceContent with a fixed key.
 */
package app.weather.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class SingletonLambdas {
    public static final ComposableLambdaImpl contentLambda = new ComposableLambdaImpl(-1535915577, false, FieldSurfaceContent.INSTANCE);
}
