package app.weather.ui

import androidx.compose.material3.SnackbarHostState

// Shows the text as a snackbar when there is one.
suspend fun sendText(text: String?, snackbarHostState: SnackbarHostState) {
    // Null shows nothing; otherwise this suspends until the snackbar is dismissed.
    if (text != null) snackbarHostState.showSnackbar(text)
}
