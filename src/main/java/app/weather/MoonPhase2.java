/*
 * Label contract for phase values, with no type relation to LunarPhase.
 */
package app.weather;

public interface MoonPhase2 {
    String label();
}
