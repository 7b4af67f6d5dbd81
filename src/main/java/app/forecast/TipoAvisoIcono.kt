package app.forecast

/** Why the pecoreo mark shows a weather icon instead of the bee: HUECO and NINGUNO keep the bee. */
enum class TipoAvisoIcono { CALOR_EXTREMO, LLUVIA, HELADA, NEVADAS, NINGUNO, HUECO }
