/*
 * KtorConfigBlock is one function object whose kind number picks a small block to run. The blocks
 * set up Json parsing, read one property from a model, parse a colour string, look up a
 * serializer, or configure a Ktor client. Kinds 14 and 20 each build a full HTTP client by making
 * new instances: 14 uses 15 (Json from 18), 16 and 17, and 17 uses 19. Kind 20 follows the same
 * pattern with 21 (Json from 25), 22, 23 and 24. Any kind without its own branch, negative ones
 * included, runs the descriptor-building else branch.
 */
package app.client

import androidx.core.graphics.toColorInt
import app.network.WeatherClient
import app.weather.PollenSlice
import eus.ordunte.core.model.FotoDelValle
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.serializerOrNull
import okhttp3.OkHttpClient

/** Contenidos de pequeñas piezas extraídas de funciones */
@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class)
class KtorConfigBlock(
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    /**
     * Each branch casts p1 to the type its kind expects, so a mismatched argument throws
     * ClassCastException. Branches that only configure their receiver return Unit.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Kinds 0, 13, 18, 25 and 28 set all three flags. Kinds 2, 5 and 6 leave out
            // coerceInputValues, and kinds 1 and 27 only skip unknown keys.
            0 -> with(p1 as JsonBuilder) {
                ignoreUnknownKeys = true
                isLenient = true
                coerceInputValues = true
            }
            1 -> with(p1 as JsonBuilder) {
                ignoreUnknownKeys = true
            }
            2 -> with(p1 as JsonBuilder) {
                ignoreUnknownKeys = true
                isLenient = true
            }
            // Kinds 3, 4, 9 and 10 return the named property of the cast argument unchanged.
            3 -> (p1 as PollenSlice).parteFrase
            4 -> (p1 as PollenSlice).etiquetaCorta
            5 -> with(p1 as JsonBuilder) {
                ignoreUnknownKeys = true
                isLenient = true
            }
            6 -> with(p1 as JsonBuilder) {
                ignoreUnknownKeys = true
                isLenient = true
            }
            // toColorInt accepts forms such as "#RRGGBB" and throws IllegalArgumentException for a
            // string it cannot parse.
            7 -> (p1 as String).toColorInt()
            8 -> (p1 as String).toColorInt()
            9 -> (p1 as FotoDelValle).carpeta
            10 -> (p1 as FotoDelValle).archivo
            // Tries the known-serializer lookup first. The interface check is only reached when
            // that lookup returns null, and null is returned when both fail.
            11 -> {
                val kClass = p1 as KClass<*>
                // Serializador conocido o, para interfaces, uno polimórfico
                val serializer: KSerializer<*>? =
                    kClass.serializerOrNull() ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
                serializer
            }
            12 -> {
                val kClass = p1 as KClass<*>
                val serializer: KSerializer<*>? =
                    kClass.serializerOrNull() ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
                // A null serializer passes through as null; only a found one is made nullable.
                serializer?.let { (it as KSerializer<Any>).nullable }
            }
            13 -> with(p1 as JsonBuilder) {
                ignoreUnknownKeys = true
                isLenient = true
                coerceInputValues = true
            }
            // Each nested block gets that plugin's or engine's config object as p1, which is why
            // every chained kind casts to a different type.
            14 -> with(p1 as HttpClientConfig<OkHttpConfig>) {
                install(ContentNegotiation) { KtorConfigBlock(15)(this) }
                install(HttpTimeout) { KtorConfigBlock(16)(this) }
                engine { KtorConfigBlock(17)(this) }
            }
            15 -> with(p1 as ContentNegotiation.Config) {
                json(Json { KtorConfigBlock(18)(this) })
            }
            16 -> with(p1 as HttpTimeout.HttpTimeoutCapabilityConfiguration) {
                // Ktor's request timeout of 12 s is shorter than the 14 s OkHttp call timeout set
                // in kind 19, so the Ktor limit is reached first on a stalled call.
                connectTimeoutMillis = 4_000L
                requestTimeoutMillis = 12_000L
                socketTimeoutMillis = 12_000L
            }
            17 -> with(p1 as OkHttpConfig) {
                config { KtorConfigBlock(19)(this) }
            }
            18 -> with(p1 as JsonBuilder) {
                ignoreUnknownKeys = true
                isLenient = true
                coerceInputValues = true
            }
            19 -> with(p1 as OkHttpClient.Builder) {
                connectTimeout(4, TimeUnit.SECONDS)
                readTimeout(12, TimeUnit.SECONDS)
                callTimeout(14, TimeUnit.SECONDS)
                retryOnConnectionFailure(true)
                // Before each request proceeds, its full URL is turned into a string and passed to
                // WeatherClient.hostUrl, and the request is sent to the URL that call returns.
                addInterceptor { it.proceed(it.request().newBuilder().url(WeatherClient.hostUrl(it.request().url.toString())).build()) }
                // addInterceptor returns the builder, so this Unit keeps the block's result at
                // Unit.
                Unit
            }
            // Unlike kind 14, non-2xx responses do not throw here, because expectSuccess is false.
            // The timeouts are also shorter: 4 s connect and 8 s for request and socket.
            20 -> with(p1 as HttpClientConfig<OkHttpConfig>) {
                expectSuccess = false
                followRedirects = true
                install(ContentNegotiation) { KtorConfigBlock(21)(this) }
                install(HttpTimeout) { KtorConfigBlock(22)(this) }
                engine { KtorConfigBlock(23)(this) }
            }
            21 -> with(p1 as ContentNegotiation.Config) {
                // The Json used here comes from kind 25, which sets the same three flags as kind
                // 18.
                json(Json { KtorConfigBlock(25)(this) })
            }
            22 -> with(p1 as HttpTimeout.HttpTimeoutCapabilityConfiguration) {
                connectTimeoutMillis = 4_000L
                requestTimeoutMillis = 8_000L
                socketTimeoutMillis = 8_000L
            }
            23 -> with(p1 as OkHttpConfig) {
                config { KtorConfigBlock(24)(this) }
            }
            24 -> with(p1 as OkHttpClient.Builder) {
                connectTimeout(4, TimeUnit.SECONDS)
                readTimeout(8, TimeUnit.SECONDS)
                // The 9 s call timeout is one second above Ktor's 8 s request limit from kind 22.
                callTimeout(9, TimeUnit.SECONDS)
                followRedirects(true)
                // Connection failures are not retried here, unlike kind 19.
                retryOnConnectionFailure(false)
                addInterceptor { it.proceed(it.request().newBuilder().url(WeatherClient.hostUrl(it.request().url.toString())).build()) }
                Unit
            }
            25 -> with(p1 as JsonBuilder) {
                ignoreUnknownKeys = true
                isLenient = true
                coerceInputValues = true
            }
            // p1 is ignored.
            26 -> Unit
            27 -> with(p1 as JsonBuilder) {
                ignoreUnknownKeys = true
            }
            28 -> with(p1 as JsonBuilder) {
                ignoreUnknownKeys = true
                isLenient = true
                coerceInputValues = true
            }
            else -> {
                // Registers the names in this order, each with its own ProviderFactory kind (15 to
                // 19). JsonLiteral's descriptor is internal to kotlinx-serialization-json.
                val builder = p1 as ClassSerialDescriptorBuilder
                builder.element("JsonPrimitive", ProviderFactory(15)() as SerialDescriptor)
                builder.element("JsonNull", ProviderFactory(16)() as SerialDescriptor)
                builder.element("JsonObject", ProviderFactory(18)() as SerialDescriptor)
                builder.element("JsonArray", ProviderFactory(19)() as SerialDescriptor)
                Unit
            }
        }
}
