/*
 * A single shared Toast slot, null until some caller stores one.
 */
package app.toast

import android.widget.Toast

/**
 * Keeps the one Toast that is reused, so a new message replaces the shown one.
 */
object ToastHolder {
    var toast: Toast? = null
}
