package home

// Plan de MainActivity.updateLocation: no pedir, plazo vencido, o pedir hasta el plazo.

object NoLocationRequest

object LocationRequestExpired

data class LocationRequestUntil(val deadline: Long)
