/*
 * Each screen has one binding class, which takes the root and the child views already found and
 * exposes the root that BaseActivity sets as content. BaseActivity.binding() returns bindings
 * untyped, so screens cast to the class they inflated, as the splash listener does with
 * SpiritBinding.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import viewbinding.Binding

/**
 * Fields are JvmField properties, so Java code reads them directly without getters.
 */
class MainBinding(
    override val root: ConstraintLayout,
    @JvmField val btnAdd: TextView,
    @JvmField val btnConnect: TextView,
    @JvmField val btnSetting: ImageView,
    @JvmField val cardConnect: LinearLayout,
    @JvmField val btnServer: ConstraintLayout,
    @JvmField val imgConnect: ImageView,
    @JvmField val ivTip: ImageView,
    @JvmField val txtDown: TextView,
    @JvmField val tvTip: TextView,
    @JvmField val txtTime: TextView,
    @JvmField val txtTimeLeft: TextView,
    @JvmField val txtUp: TextView,
) : Binding

class ServerBinding(
    override val root: ConstraintLayout,
    @JvmField val btnBack: ImageView,
    @JvmField val rvServers: RecyclerView,
) : Binding

class SetBinding(
    override val root: ConstraintLayout,
    @JvmField val btnBack: ImageView,
    @JvmField val btnPrivacy: TextView,
    @JvmField val btnShare: TextView,
) : Binding

/**
 * bar receives every animated value from AnimationProgressListener.
 */
class SpiritBinding(override val root: LinearLayout, @JvmField val bar: LinearProgressIndicator) : Binding

/**
 * btnAdd is typed View, so any kind of widget can fill it.
 */
class StatusBinding(
    override val root: ConstraintLayout,
    @JvmField val btnAdd: View,
    @JvmField val btnBack: ImageView,
    @JvmField val ivState: ImageView,
    @JvmField val tvTime: TextView,
    @JvmField val tvTimeLabel: TextView,
    @JvmField val tvTip: TextView,
    @JvmField val tvTipSub: TextView,
    @JvmField val txtDown: TextView,
    @JvmField val txtUp: TextView,
) : Binding

class WaitBinding(
    override val root: ConstraintLayout,
    @JvmField val btnCancel: TextView,
    @JvmField val ivWait: ImageView,
    @JvmField val tvTip: TextView,
) : Binding
