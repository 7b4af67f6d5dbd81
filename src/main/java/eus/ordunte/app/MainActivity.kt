/*
 * Hosts the Compose territory screen and runs a one-shot coarse location lookup followed by a
 * one-time notification permission prompt. Each onStart checks MainViewModel.locationState; while
 * it is LocationPending, the activity does one of three things: it calls updateLocation if
 * permission is held, launches the location permission request once (remembered in shared
 * preferences), or marks location as denied. The permission callback feeds back into
 * updateLocation and then requestNotificationPermission. updateLocation keeps a deadline in the
 * view model, 12 seconds of elapsedRealtime after the first attempt, and reports results through a
 * StatusCollector callback via LocationProvider. LocationProvider observes the activity lifecycle
 * from onCreate until onDestroy.
 */
package eus.ordunte.app

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.territory.AppDependencyFactory
import app.territory.Disponible
import app.territory.TerritoryScreenContent
import home.LocationDenied
import home.LocationPending
import app.territory.LocationProvider
import app.territory.StatusCollector
import home.LocationRequestExpired
import home.LocationRequestUntil
import home.LocationState
import home.LocationUnavailable
import home.MainViewModel
import home.NoLocationRequest
import app.territory.TerritoryViewModel
import app.territory.WeatherViewModel
import app.weather2.WeatherViewModel as WeatherViewModel2

class MainActivity : ComponentActivity() {

    /**
     * Scoped to the activity's ViewModelStore, so locationState, locationDeadline and the dialog
     * flag outlive configuration changes and repeated onStart calls.
     */
    val viewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    val locationProvider by lazy { LocationProvider(this@MainActivity)
    }
    /**
     * Each of these three values is built only on its first .value read, by invoking the
     * AppDependencyFactory instance given here.
     */
    val dataSource = lazy(AppDependencyFactory(this@MainActivity, 1))
    val repository = lazy(AppDependencyFactory(this@MainActivity, 2))
    val notifier = lazy(AppDependencyFactory(this@MainActivity, 3))
    /**
     * Launchers are registered as property initialisers, during construction, because
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    val notificationPermissionLauncher = this@MainActivity.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
    }

    val locationPermissionLauncher = this@MainActivity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        viewModel.isPermissionDialogVisible = false
        if (isGranted) {
            updateLocation()
        } else {
            viewModel.locationState.value = LocationDenied
        }
        // Runs in both branches, so the notification prompt always comes after the location dialog
        // has been answered.
        requestNotificationPermission()
    }

    // Decides whether a location request is due and, if so, starts it
    fun updateLocation() {
        val model = viewModel
        val nowMillis = SystemClock.elapsedRealtime()
        val locationStateFlow = model.locationState
        val estado = locationStateFlow.value
        val storedDeadline = model.locationDeadline
        // Any state other than LocationPending, such as a result already delivered or
        // LocationDenied, means no request is made.
        val plan: Any = if (estado !is LocationPending) {
            NoLocationRequest
        } else {
            // model.locationDeadline holds the deadline stored by an earlier call, so repeated calls
            // (each onStart) never push it back. With none stored and nowMillis = 5_000, the
            // deadline is 5_000 + 12_000 = 17_000.
            val timeoutEndMillis = storedDeadline ?: (locationTimeout + nowMillis)
            // A stored deadline of 17_000 seen at nowMillis = 20_000 gives LocationRequestExpired,
            // and the state becomes LocationUnavailable without asking the provider.
            if (timeoutEndMillis <= nowMillis) {
                LocationRequestExpired
            } else {
                LocationRequestUntil(timeoutEndMillis)
            }
        }
        var newDeadline: Long? = null
        if (plan != NoLocationRequest) {
            if (plan == LocationRequestExpired) {
                locationStateFlow.value = LocationUnavailable
            } else {
                if (plan !is LocationRequestUntil) {
                    throw NoWhenBranchMatchedException()
                }
                // Stored so the next call reuses this deadline instead of computing a new one.
                model.locationDeadline = plan.deadline
                newDeadline = plan.deadline
            }
        }
        if (newDeadline != null) {
            val timeoutEndMillis: Long = newDeadline
            val provider = locationProvider
            val onResult: (LocationState) -> Unit = StatusCollector(this@MainActivity, 0)
            // Any earlier provider request is cancelled before every new attempt, including
            // attempts that finish at once with a cached location or a denial.
            provider.cancelRequest()
            val context = provider.context
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Reported when the deadline has already passed, or when a SecurityException
                // arrives while the permission still reads as granted.
                var result: LocationState = LocationUnavailable
                // Checked again with a fresh clock, because time has passed since nowMillis was
                // read.
                if (timeoutEndMillis > SystemClock.elapsedRealtime()) {
                    try {
                        val location = provider.getBestLocation()
                        // A location already available is reported at once, and no update request
                        // is made; otherwise requestLocation waits until the deadline and reports
                        // through the same callback.
                        if (location != null) {
                            onResult(Disponible(location))
                            return
                        }
                        provider.requestLocation(timeoutEndMillis, onResult)
                        return
                    } catch (e: SecurityException) {
                        // Permission may have been revoked while requesting
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            result = LocationDenied
                        }
                    }
                }
                onResult(result)
            } else {
                onResult(LocationDenied)
            }
        }
    }

    // Asks for the notification permission only once (Android 13+)
    fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions never
        // prompt.
        if (Build.VERSION.SDK_INT < 33) return

        val prefs = getSharedPreferences("ordunte_permisos", MODE_PRIVATE)
        if (prefs.getBoolean("permiso_avisos_pedido", false)) {
            return
        }

        // The flag is written before the permission check and the launch, so this method asks at
        // most once per install, whatever the user answers.
        prefs.edit()
            .putBoolean("permiso_avisos_pedido", true)
            .apply()

        val needsPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        if (needsPermission) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    val widgetUpdater by lazy { GlanceAppWidgetManager(this) }
    /**
     * The factory comes from invoking AppDependencyFactory with 5 and casting the result; the cast
     * throws ClassCastException if that result is not a ViewModelProvider.Factory.
     */
    internal val forecastViewModel: WeatherViewModel2 by ViewModelLazy(
        WeatherViewModel2::class,
        { viewModelStore },
        { AppDependencyFactory(this@MainActivity, 5)() as ViewModelProvider.Factory },
        { defaultViewModelCreationExtras }
    )

    internal val territoryViewModel: TerritoryViewModel by ViewModelLazy(
        TerritoryViewModel::class,
        { viewModelStore },
        { AppDependencyFactory(this@MainActivity, 6)() as ViewModelProvider.Factory },
        { defaultViewModelCreationExtras }
    )

    val weatherViewModel: WeatherViewModel by ViewModelLazy(
        WeatherViewModel::class,
        { viewModelStore },
        { AppDependencyFactory(this@MainActivity, 7)() as ViewModelProvider.Factory },
        { defaultViewModelCreationExtras }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered first so the provider follows this activity's lifecycle events; onDestroy
        // removes it again.
        lifecycle.addObserver(locationProvider)

        // Draw behind the system bars
        enableEdgeToEdge()

        // Reuse an existing compose host or attach a new one to the content view
        setContent { TerritoryScreenContent() }
    }

    override fun onDestroy() {
        lifecycle.removeObserver(locationProvider)
        // Cancels any location request still pending, so no callback arrives after the activity is
        // gone.
        locationProvider.cancelRequest()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // With a result already settled, only the notification prompt may run. Example: state
        // LocationDenied skips all location work.
        if (viewModel.locationState.value !is LocationPending) {
            requestNotificationPermission()
        } else {
            val hasPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            if (hasPermission) {
                viewModel.isPermissionDialogVisible = false
                updateLocation()
            } else {
                // A request launched earlier is still awaiting its answer; returning here avoids a
                // second launch and defers the notification prompt to the launcher callback.
                if (viewModel.isPermissionDialogVisible) return

                val prefs = getSharedPreferences("ordunte_permisos", MODE_PRIVATE)
                val hasRequestedPermission = prefs.getBoolean("permiso_ubicacion_pedido", false)

                // The location dialog is launched at most once per install; on later starts
                // without permission, a pending state turns straight into LocationDenied.
                if (!hasRequestedPermission) {
                    prefs.edit().putBoolean("permiso_ubicacion_pedido", true).apply()

                    val model = viewModel
                    if (model.locationState.value is LocationPending) {
                        model.isPermissionDialogVisible = true
                    }

                    locationPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
                    // Returns so the notification prompt waits for the location answer; the
                    // launcher callback calls requestNotificationPermission.
                    return
                } else {
                    val model = viewModel
                    model.isPermissionDialogVisible = false

                    val locationStateFlow = model.locationState
                    if (locationStateFlow.value is LocationPending) {
                        locationStateFlow.value = LocationDenied
                    }
                }
            }
            requestNotificationPermission()
        }
    }

    companion object {
        /**
         * In milliseconds of SystemClock.elapsedRealtime, added to the time of the first
         * updateLocation call while pending.
         */
        private const val locationTimeout = 12_000L
    }
}
