/*
 * Maps a bearing in degrees to one of eight compass sectors 45 degrees wide, and exposes
 * WindDirection's serializer.
 */
package eus.ordunte.core.model;

import app.weather.WindDirection;

import kotlinx.serialization.KSerializer;

public final class DireccionViento$Companion {
    public static WindDirection fromDegrees(int degrees) {
        // Folds any int, negatives included, into 0..359. Example: -30 % 360 = -30, plus 360 gives
        // 330, and 330 % 360 = 330, which maps to NOROESTE.
        int normalized = ((degrees % 360) + 360) % 360;
        // North wraps around zero and covers 338-359 together with 0-22, so both 350 and 10 give
        // NORTE.
        if ((338 <= normalized && normalized < 361) || (normalized >= 0 && normalized < 23)) {
            return WindDirection.NORTE;
        }
        if (23 <= normalized && normalized < 68) {
            return WindDirection.NORESTE;
        }
        if (68 <= normalized && normalized < 113) {
            return WindDirection.ESTE;
        }
        if (113 <= normalized && normalized < 158) {
            return WindDirection.SURESTE;
        }
        if (158 <= normalized && normalized < 203) {
            return WindDirection.SUR;
        }
        if (203 <= normalized && normalized < 248) {
            return WindDirection.SUROESTE;
        }
        if (248 <= normalized && normalized < 293) {
            return WindDirection.OESTE;
        }
        return (293 <= normalized && normalized < 338) ? WindDirection.NOROESTE : WindDirection.VARIABLE;
    }

    public final KSerializer serializer() {
        return (KSerializer) WindDirection.serializerLazy.getValue();
    }
}
