/*
 * Sets an accessibility description from label, chosen by case. Case 5 prefixes the same
 * "Explicación de" wording the help button uses. Other values from 0 to 14 use label as is.
 */
package app.help

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

class TextSemantics(val label: String, val case: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Case 5 is checked before the range, so it wins. Values outside 0..14 also get the Image
        // role.
        when (case) {
            5 -> {
                receiver.contentDescription = "Explicación de $label"
            }

            in 0..14 -> {
                receiver.contentDescription = label
            }

            else -> {
                receiver.contentDescription = label
                receiver.role = Role.Image
            }
        }
    }
}
