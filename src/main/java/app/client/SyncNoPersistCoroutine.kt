package app.client

suspend fun syncNoPersistCoroutine(owner: WeatherRepository) {
    // Differs from syncPersistCoroutine only in passing persistir = false to the same call.
    owner.actualizarDorratoCampo(
        persistir = false,
    )
}
