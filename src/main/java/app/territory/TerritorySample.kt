package app.territory

/** A territory reading with the instant it was taken, as CanvasPainter's recency check reads it. */
data class TerritorySample(val timestamp: Long)
