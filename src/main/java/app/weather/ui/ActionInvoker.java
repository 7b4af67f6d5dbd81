/*
 * Captures a view model, an area selection and coordinates, and when invoked asks the view model
 * to load weather for that area and those coordinates, then returns the unit value. Both branches
 * of the kind switch make the same call, so the value of kind never changes what happens.
 */
package app.weather.ui;

import app.weather.AreaKind;
import app.weather.Coordinates;
import app.weather2.WeatherViewModel;

public final class ActionInvoker implements functions.ClassProvider {
    public final int kind;
    public final WeatherViewModel st;
    public final AreaKind areaSelection;
    public final Coordinates coordinates;

    public ActionInvoker(WeatherViewModel weatherViewModel, AreaKind areaKind, Coordinates coordinates, int kind) {
        this.kind = kind;
        this.st = weatherViewModel;
        this.areaSelection = areaKind;
        this.coordinates = coordinates;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.st.loadWeather(this.areaSelection, this.coordinates);
                return base.Unit.INSTANCE;
            default:
                this.st.loadWeather(this.areaSelection, this.coordinates);
                return base.Unit.INSTANCE;
        }
    }
}
