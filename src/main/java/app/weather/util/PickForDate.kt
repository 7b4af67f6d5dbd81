package app.weather.util

import java.time.LocalDate

/** One item a day, moving one place each day and wrapping round the list; null for an empty list. */
fun <T> pickForDate(date: LocalDate, items: List<T>): T? =
    if (items.isEmpty()) null else items[date.toEpochDay().mod(items.size.toLong()).toInt()]
