package app.client

suspend fun syncPersistCoroutine(owner: WeatherRepository) {
    // Differs from syncNoPersistCoroutine only in passing persistir = true to the same call.
    owner.actualizarDorratoCampo(
        persistir = true,
    )
}
