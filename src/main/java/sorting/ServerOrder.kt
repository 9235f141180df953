/*
 * Sorts by text alone, case-sensitively, through String.compareTo.
 */
package sorting

import model.ServerItem

/** Orders servers; kind 5 is by name. */
class ServerOrder(val kind: Int) : Comparator<ServerItem> {
    override fun compare(a: ServerItem, b: ServerItem) = a.text.compareTo(b.text)
}
