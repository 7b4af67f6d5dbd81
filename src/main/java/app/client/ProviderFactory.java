/*
 * One Function0 whose kind picks what invoke returns: today's date in Madrid, a serializer for one
 * of twelve enums, a Ktor HttpClient on the OkHttp engine, a kotlinx JSON serializer or one of its
 * descriptors, a new OkHttpClient, null, or the current Instant. invoke keeps no cache, so the
 * date, Instant, serializers and clients are built again on each call.
 */
package app.client;

import app.network.WeatherClient;
import app.weather.AlertLevel;
import app.weather.CattleStressLevel;
import app.weather.CropPhase;
import app.weather.HarvestWindowStatus;
import app.weather.Orientacion;
import app.weather.RoadStatus;
import app.weather.SkyCondition2;
import app.weather.SowingStatus;
import app.weather.ThermalDirection;
import app.weather.TrafficLightColor;
import app.weather.WarningType;
import app.weather.WindDirection;

import io.ktor.client.HttpClientKt;
import io.ktor.client.engine.okhttp.OkHttp;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import okhttp3.OkHttpClient;

// Supplies the value selected by kind each time it is invoked.
public final class ProviderFactory implements Function0 {
    /**
     * Set once in the constructor, so a ProviderFactory always yields the same kind of value.
     */
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The date is taken in Madrid, HuntingRepository's zone, so near midnight it may
                // differ from the device's local date.
                return LocalDate.now(ZoneId.of("Europe/Madrid"));
            case 1:
                // Cases 1 to 12 each pair a serial name string with the matching enum's values().
                // The serializer encodes constants by name under that serial name.
                return EnumsKt.createSimpleEnumSerializer("eus.ordunte.core.model.ColorSemaforo", TrafficLightColor.values());
            case 2:
                return EnumsKt.createSimpleEnumSerializer("eus.ordunte.core.model.DireccionViento", WindDirection.values());
            case 3:
                return EnumsKt.createSimpleEnumSerializer("eus.ordunte.core.model.EstadoCielo", SkyCondition2.values());
            case 4:
                return EnumsKt.createSimpleEnumSerializer("eus.ordunte.core.model.EstadoEstresVacuno", CattleStressLevel.values());
            case 5:
                return EnumsKt.createSimpleEnumSerializer("eus.ordunte.core.model.EstadoSiembraMaiz", SowingStatus.values());
            case 6:
                return EnumsKt.createSimpleEnumSerializer("eus.ordunte.core.model.EstadoTraficoPrado", RoadStatus.values());
            case 7:
                return EnumsKt.createSimpleEnumSerializer("eus.ordunte.core.model.EstadoVentanaSiega", HarvestWindowStatus.values());
            case 8:
                return EnumsKt.createSimpleEnumSerializer("eus.ordunte.core.model.FaseCultivoMaiz", CropPhase.values());
            case 9:
                return EnumsKt.createSimpleEnumSerializer("eus.ordunte.core.model.NivelAviso", AlertLevel.values());
            case 10:
                return EnumsKt.createSimpleEnumSerializer("eus.ordunte.core.model.OrientacionLadera", Orientacion.values());
            case 11:
                return EnumsKt.createSimpleEnumSerializer("eus.ordunte.core.model.SentidoTermica", ThermalDirection.values());
            case 12:
                return EnumsKt.createSimpleEnumSerializer("eus.ordunte.core.model.TipoFenomenoAviso", WarningType.values());
            case 13:
                WeatherClient.Companion.getClass();
                // Cases 13 and 14 build a new client on each call and differ only in the kind
                // passed to KtorConfigBlock, 14 versus 20.
                return HttpClientKt.HttpClient(OkHttp.INSTANCE, (Function1) new KtorConfigBlock(14));
            case 14:
                return HttpClientKt.HttpClient(OkHttp.INSTANCE, (Function1) new KtorConfigBlock(20));
            case 15:
                // Cases 15 to 19 return descriptors of the JSON element serializers. Case 20
                // returns the JsonNull serializer itself.
                return JsonPrimitive.Companion.serializer().getDescriptor();
            case 16:
                return JsonNull.INSTANCE.serializer().getDescriptor();
            case 18:
                return JsonObject.Companion.serializer().getDescriptor();
            case 19:
                return JsonArray.Companion.serializer().getDescriptor();
            case 20:
                return JsonNull.INSTANCE.serializer();
            case 21:
                // Each call creates a separate OkHttpClient with default settings, so callers that
                // want one shared client must keep it themselves.
                return new OkHttpClient();
            case 22:
                // Case 22 yields null, so callers of that kind must accept a null value.
                return null;
            default:
                // Reached by kind 17, by negative kinds and by any kind above 22. Each of these
                // returns the current Instant.
                return Instant.now();
        }
    }
}
