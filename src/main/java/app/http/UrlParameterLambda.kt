package app.http

import io.ktor.http.URLBuilder

/** Parámetros de la URL del token de la cámara: la petición no lleva ninguno. */
class UrlParameterLambda(private val kind: Int) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(receiver: URLBuilder, url: URLBuilder) = Unit
}
