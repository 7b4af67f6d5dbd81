package app.weather

import androidx.compose.ui.graphics.Color

/** Estilo de la ficha de una especie: símbolo, color y nombre. */
data class EstiloEspecie(val symbol: String, val color: Color, val nombre: String)
