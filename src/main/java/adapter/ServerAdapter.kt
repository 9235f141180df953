/*
 * Shows each entry of the shared AppState.servers list as a row with a flag and a name. The list
 * is read directly on every count and bind, so the adapter keeps no copy of it. A tap records the
 * server's id as the selection, then hands the row position to the caller's callback.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.vpn.timer.AppState
import com.belreza.proyt.app.android.R

/** Rows of AppState.servers; a tap selects that server and calls back with its position. */
class ServerAdapter(private val onPick: (Any?) -> Any?) : RecyclerView.Adapter<ServerAdapter.Row>() {
    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val flag: ImageView = view.findViewById(R.id.iv_flag)!!
        val name: TextView = view.findViewById(R.id.tv_name)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_server, parent, false))

    override fun getItemCount() = AppState.servers.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = AppState.servers[position]
        holder.flag.setImageResource(item.iconRes)
        holder.name.text = item.text
        holder.itemView.setOnClickListener {
            // This is set before the callback runs, so AppState.currentTip() inside the callback
            // already returns the tapped server.
            AppState.selectedId = item.id
            onPick(position)
        }
    }
}
