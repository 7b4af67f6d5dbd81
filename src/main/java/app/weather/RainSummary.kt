package app.weather

/** Lluvia acumulada que se muestra: 7 días (completa o parcial), 24 h o última hora. */
sealed interface RainSummary
