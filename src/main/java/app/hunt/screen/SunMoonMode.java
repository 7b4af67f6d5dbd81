/*
 * Enum with two constants, SOL and LUNA, and no fields or behaviour.
 */
package app.hunt.screen;

public enum SunMoonMode {
    SOL,
    LUNA;

    SunMoonMode() {
    }
}
