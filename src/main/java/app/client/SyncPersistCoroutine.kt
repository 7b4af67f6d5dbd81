package app.client

suspend fun syncPersistCoroutine(owner: WeatherRepository) {
    // Differs from syncNoPersistCoroutine only in passing forzar = true to the same call.
    owner.actualizarDorratoCampo(
        forzar = true,
    )
}
