package app.weather

/** Resultado de una descarga: [Exito] con su dato, o [EmptyResult] si no hubo nada que usar. */
sealed interface FetchResult<out T>

data object EmptyResult : FetchResult<Nothing>
