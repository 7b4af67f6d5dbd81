package eus.ordunte.app

import activity.Api26EdgeToEdge
import activity.Api28EdgeToEdge
import activity.Api29EdgeToEdge
import activity.Api30EdgeToEdge
import activity.BarStyle
import activity.BarStyleDefaults
import activity.BaseActivity
import activity.BaseEdgeToEdge
import activity.ScrimColors
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.b_2
import android.view.ViewGroup
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.T_2
import composehost.ComposeHostView
import contentview.ContentDefaults
import contract.PermissionRequestContract
import home.LocationDenied
import home.LocationFound
import home.LocationPending
import app.territory.LocationProvider
import home.LocationRequestExpired
import home.LocationRequestUntil
import home.LocationState
import home.LocationUnavailable
import home.MainContent
import home.MainViewModel
import home.NoLocationRequest
import app.territory.TerritoryViewModel
import home.WeatherViewModel
import mareas.MareasDaoImpl
import savedstate.SavedStateViews
import weather.WeatherViewModel as WeatherViewModel2

/**
 * Screen that drives the one-time location and notification permission prompts and a single
 * time-boxed location request whose outcome goes into viewModel.locationState.
 */
class MainActivity : BaseActivity() {

    val viewModel: MainViewModel by MareasDaoImpl(
        MainViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    val locationProvider by lazy { LocationProvider(this@MainActivity)
    }
    val dataSource by lazy { DataSource(this@MainActivity)
    }
    val repository by lazy { Repository(dataSource)
    }
    val notifier by lazy { Notifier(this@MainActivity)
    }
    /**
     * The result is not acted on. requestNotificationPermission already limits this prompt to one
     * launch per install.
     */
    val notificationPermissionLauncher = this@MainActivity.registerForResult(PermissionRequestContract(17)) {
    }

    /**
     * The notification prompt is only launched from here, after the location answer, so the two
     * system dialogs never overlap.
     */
    val locationPermissionLauncher = this@MainActivity.registerForResult(PermissionRequestContract(17)) { isGranted ->
        viewModel.isPermissionDialogVisible = false
        if (isGranted) {
            updateLocation()
        } else {
            viewModel.locationState.value = LocationDenied
        }
        requestNotificationPermission()
    }

    // Decides whether a location request is due and, if so, starts it
    fun updateLocation() {
        val model = viewModel
        val nowMillis = SystemClock.elapsedRealtime()
        val locationStateFlow = model.locationState
        val estado = locationStateFlow.value
        val oldCoordinates = model.coordinates
        // A request is only planned while the state is LocationPending; in every other state this
        // method does nothing.
        val plan: Any = if (estado !is LocationPending) {
            NoLocationRequest
        } else {
            // model.coordinates holds the deadline stored by an earlier call, so repeated calls
            // (each onStart) never push it back. With none stored and nowMillis = 5_000, the
            // deadline is 5_000 + 12_000 = 17_000.
            val timeoutEndMillis = oldCoordinates ?: (locationTimeout + nowMillis)
            // elapsedRealtime is monotonic, so changing the wall clock cannot shorten or extend
            // the window.
            if (timeoutEndMillis <= nowMillis) {
                LocationRequestExpired
            } else {
                LocationRequestUntil(timeoutEndMillis)
            }
        }
        var newLocationState: Long? = null
        if (plan != NoLocationRequest) {
            if (plan == LocationRequestExpired) {
                locationStateFlow.value = LocationUnavailable
            } else {
                if (plan !is LocationRequestUntil) {
                    throw NoWhenBranchMatchedException()
                }
                // Stored so the next call reuses this deadline instead of starting a new 12 s
                // window.
                model.coordinates = plan.deadline
                newLocationState = plan.deadline
            }
        }
        if (newLocationState != null) {
            val timeoutEndMillis: Long = newLocationState
            val provider = locationProvider
            val onResult: (LocationState) -> Unit = { state ->
                viewModel.locationState.value = state
            }
            // Any earlier request is stopped first, so at most one request is reporting into the
            // state at a time.
            provider.stopUpdates()
            val context = provider.context
            // A result of 0 is treated as granted; anything else ends in LocationDenied.
            if (b_2.n(context, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
                var result: LocationState = LocationUnavailable
                // Checked again because time has passed since the plan was made; an expired
                // deadline falls through to LocationUnavailable.
                if (timeoutEndMillis > SystemClock.elapsedRealtime()) {
                    try {
                        // A cached fix ends the request at once, with no live request.
                        val location = provider.lastKnownLocation()
                        if (location != null) {
                            onResult(LocationFound(location))
                            return
                        }
                        // The provider reports through onResult by the deadline, so returning here
                        // keeps the LocationUnavailable default from overwriting it.
                        provider.requestLocation(timeoutEndMillis, onResult)
                        return
                    } catch (e: SecurityException) {
                        // Permission may have been revoked while requesting
                        if (b_2.n(context, Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
                            // Only a permission that is really gone becomes LocationDenied; any
                            // other SecurityException leaves LocationUnavailable.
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
        // POST_NOTIFICATIONS is only a runtime permission from API 33.
        if (Build.VERSION.SDK_INT < 33) return

        val prefs = getSharedPreferences("ordunte_permisos", MODE_PRIVATE)
        if (prefs.getBoolean("permiso_avisos_pedido", false)) {
            return
        }

        // The flag is written before launching, so a dismissed dialog or killed process still
        // never leads to a second prompt.
        prefs.edit()
            .putBoolean("permiso_avisos_pedido", true)
            .apply()

        val needsPermission =
            b_2.n(this, Manifest.permission.POST_NOTIFICATIONS) != 0
        if (needsPermission) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    val widgetUpdater by lazy { WidgetUpdater(this) }
    val preferencesViewModel: WeatherViewModel2 by MareasDaoImpl(
        WeatherViewModel2::class,
        { viewModelStore },
        { WeatherViewModel2.Factory(this@MainActivity) },
        { defaultViewModelCreationExtras }
    )

    val weatherViewModel: TerritoryViewModel by MareasDaoImpl(
        TerritoryViewModel::class,
        { viewModelStore },
        { TerritoryViewModel.Factory(this@MainActivity) },
        { defaultViewModelCreationExtras }
    )

    val alertsViewModel: WeatherViewModel by MareasDaoImpl(
        WeatherViewModel::class,
        { viewModelStore },
        { WeatherViewModel.Factory(this@MainActivity) },
        { defaultViewModelCreationExtras }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy.
        LocationRegistry.register(locationProvider)

        // Draw behind the system bars
        val detectDarkMode = BarStyleDefaults.detectDarkMode
        val statusBarStyle = BarStyle(0, 0, detectDarkMode)
        val navigationBarStyle = BarStyle(ScrimColors.light, ScrimColors.dark, detectDarkMode)
        val view = window.decorView
        val statusBarIsDark = detectDarkMode(view.resources)
        val navigationBarIsDark = detectDarkMode(view.resources)
        val sdk = Build.VERSION.SDK_INT
        // The newest implementation the running API level supports is used.
        val edgeToEdge: b_2 = if (sdk >= 30) {
            Api30EdgeToEdge()
        } else if (sdk >= 29) {
            Api29EdgeToEdge()
        } else if (sdk >= 28) {
            Api28EdgeToEdge()
        } else if (sdk >= 26) {
            Api26EdgeToEdge()
        } else {
            BaseEdgeToEdge()
        }
        edgeToEdge.S(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark)
        edgeToEdge.i(window)

        // Reuse an existing compose host or attach a new one to the content view
        val content = composableLambdaInstance(-1796641787, true, MainContent(this))
        val existingView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0) as? ComposeHostView
        if (existingView != null) {
            existingView.setParentCompositionContext(null)
            existingView.setContent(content)
        } else {
            val composeView = ComposeHostView(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent(content)
            val decorView = window.decorView
            // Each owner is set on the decor view only when none is there, so one already attached
            // is kept.
            if (T_2.e(decorView) == null) {
                T_2.j(decorView, this)
            }
            if (T_2.f(decorView) == null) {
                decorView.setTag(2131296525, this)
            }
            if (SavedStateViews.find(decorView) == null) {
                SavedStateViews.set(decorView, this)
            }
            setContentView(composeView, ContentDefaults.layoutParams)
        }
    }

    override fun onDestroy() {
        LocationRegistry.unregister(locationProvider)
        // Stops any pending request so it cannot call back into the view model after the screen is
        // gone.
        locationProvider.stopUpdates()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Outside LocationPending only the notification prompt is considered.
        if (viewModel.locationState.value !is LocationPending) {
            requestNotificationPermission()
        } else {
            val hasPermission =
                b_2.n(this, Manifest.permission.ACCESS_COARSE_LOCATION) == 0
            if (hasPermission) {
                // Permission granted outside the prompt, such as from system settings, clears the
                // dialog flag and starts the request.
                viewModel.isPermissionDialogVisible = false
                updateLocation()
            } else {
                // A prompt is already open; launching again would stack a second request.
                if (viewModel.isPermissionDialogVisible) return

                val prefs = getSharedPreferences("ordunte_permisos", MODE_PRIVATE)
                val hasRequestedPermission = prefs.getBoolean("permiso_ubicacion_pedido", false)

                // The system location prompt is shown once; on later starts without permission the
                // state becomes LocationDenied instead.
                if (!hasRequestedPermission) {
                    prefs.edit().putBoolean("permiso_ubicacion_pedido", true).apply()

                    val model = viewModel
                    if (model.locationState.value is LocationPending) {
                        model.isPermissionDialogVisible = true
                    }

                    locationPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
                    // The notification prompt follows from the location launcher's callback
                    // instead.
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
         * Request window in elapsedRealtime milliseconds (12 s).
         */
        private const val locationTimeout = 12_000L
    }
}
