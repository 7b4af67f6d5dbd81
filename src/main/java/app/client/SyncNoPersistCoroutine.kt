package app.client

suspend fun syncNoPersistCoroutine(owner: WeatherRepository) {
    // Differs from syncPersistCoroutine only in passing forzar = false to the same call.
    owner.actualizarDorratoCampo(
        forzar = false,
    )
}
