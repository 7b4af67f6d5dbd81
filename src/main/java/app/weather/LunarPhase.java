/*
 * Contract for lunar phase values that each supply a display label.
 */
package app.weather;

public interface LunarPhase {
    String label();
}
