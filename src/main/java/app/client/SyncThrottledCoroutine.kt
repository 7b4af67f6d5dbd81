package app.client

suspend fun syncThrottledCoroutine(owner: WeatherRepository) {
    // Differs from syncForcedCoroutine only in passing forzar = false to the same call.
    owner.actualizarDorratoCampo(
        forzar = false,
    )
}
