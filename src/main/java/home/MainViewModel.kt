package home

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** Estado de MainActivity que sobrevive a los giros: la ubicación y su petición en curso. */
class MainViewModel : ViewModel() {
    /** Localizando hasta que la petición de ubicación da su resultado. */
    val locationState = MutableStateFlow<LocationState>(LocationPending)

    /** Plazo de la petición de ubicación en curso, en milisegundos de elapsedRealtime. */
    var locationDeadline: Long? = null

    /** El diálogo de permiso de ubicación está abierto. */
    var isPermissionDialogVisible = false
}
