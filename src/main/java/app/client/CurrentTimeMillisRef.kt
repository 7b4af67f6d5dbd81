/*
 * Exposes a function that returns the current wall-clock time in milliseconds.
 */
package app.client

internal val currentTimeMillisRef: () -> Long = { System.currentTimeMillis() }
