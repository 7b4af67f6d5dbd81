/*
 * Builds two shared ComposableLambdaImpl wrappers once, at class initialization, around the
 * EntendidoButton and NoReadingTextLambda singletons, each with a fixed key and tracking off.
 */
package app.hunt.screen;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {

    public static final ComposableLambdaImpl entendidoContent;

    public static final ComposableLambdaImpl noReadingContent;

    static {
        EntendidoButton entendidoButton = EntendidoButton.INSTANCE;
        entendidoContent = new ComposableLambdaImpl(-2036533929, false, entendidoButton);
        NoReadingTextLambda noReadingText = NoReadingTextLambda.INSTANCE;
        noReadingContent = new ComposableLambdaImpl(1249441494, false, noReadingText);
    }
}
