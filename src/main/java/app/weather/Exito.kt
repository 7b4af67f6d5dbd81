package app.weather

/** Resultado exitoso con el [dato] obtenido. */
data class Exito<T>(val dato: T) : FetchResult<T>
