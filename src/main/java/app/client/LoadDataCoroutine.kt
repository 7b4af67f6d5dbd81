/*
 * Delegates to the repository's cargarPronostico, returning whatever that suspending call yields.
 */
package app.client

suspend fun loadDataCoroutine(owner: WeatherRepository) = owner.cargarPronostico()
