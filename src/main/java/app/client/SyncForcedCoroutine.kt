package app.client

suspend fun syncForcedCoroutine(owner: WeatherRepository) {
    // Differs from syncThrottledCoroutine only in passing forzar = true to the same call.
    owner.actualizarDorratoCampo(
        forzar = true,
    )
}
