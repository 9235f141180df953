/*
 * A holder object wrapping a Views instance, which carries a single TextView.
 */
package app.dialog

import android.widget.TextView

/** Holds a dialog's views; vb.durationView shows a duration. */
class ViewHolderHolder(@JvmField val vb: Views) {
    class Views(@JvmField val durationView: TextView)
}
