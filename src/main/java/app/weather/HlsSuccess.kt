/*
 * Load result for success that carries the URL of an HLS stream.
 */
package app.weather

internal data class HlsSuccess(val urlHls: String) : LoadResult()
