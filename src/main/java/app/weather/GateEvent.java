/*
 * Three gate event kinds; the order of the constants fixes their ordinals.
 */
package app.weather;

public enum GateEvent {
    ENCIERRO,
    SALIDA,
    HUECO;
}
