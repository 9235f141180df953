/*
 * Lets code handle any inflated screen's views through its root View.
 */
package viewbinding

import android.view.View

/** A screen's inflated views. */
interface Binding {
    val root: View
}
