/*
 * Delegates to the repository's obtenerLecturaCerroja, suspending until that reading is obtained.
 */
package app.client

suspend fun fetchCerrojaCoroutine(owner: WeatherRepository) = owner.obtenerLecturaCerroja()
