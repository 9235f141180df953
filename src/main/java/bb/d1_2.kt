/*
 * Abstract node bound to a job of type i1_2 that can also be called as a (Throwable?) -> Unit
 * handler. Subclasses supply q. c detaches the node with compare-and-set retries, so a concurrent
 * change leads to a re-read instead of a lost update.
 */
package bb

abstract class d1_2 : gb.j_2(),
    j0_2,
    w0_2,
    (Throwable?) -> Unit {

  lateinit var job: i1_2

  final override fun a(): Boolean = true

  final override fun g(): m1_2? = null

  // Clears the job's state if it is this node, otherwise unlinks this node from the job's node list
  final override fun c() {
    val owner = job
    while (true) {
      val state = owner.P()
      if (state !is d1_2) {
        if (state is w0_2 && state.g() != null) {
          while (true) {
            val next = l()
            if (next is gb.q_2) return
            if (next === this) return
            val nextNode = next as gb.j_2
            // A gb.q_2 wrapping nextNode is created once and cached in u, so later attempts reuse
            // it.
            var removed = gb.j_2.u.get(nextNode) as gb.q_2?
            if (removed == null) {
              removed = gb.q_2(nextNode)
              gb.j_2.u.lazySet(nextNode, removed)
            }
            while (true) {
              if (gb.j_2.s.compareAndSet(this, next, removed)) {
                nextNode.j()
                return
              }
              if (gb.j_2.s.get(this) !== next) break
            }
          }
        }
        return
      }
      if (state !== this) return
      val empty = f3.l_2.g
      while (true) {
        if (i1_2.s.compareAndSet(owner, state, empty)) return
        // If the owner's state has moved away from this node, the outer loop reads it again.
        if (i1_2.s.get(owner) !== state) break
      }
    }
  }

  open val parent: z0_2
    get() = job

  final override fun toString(): String = "${javaClass.simpleName}@${z_2.q(this)}[job@${
      z_2.q(
          job
      )
  }]"

  abstract fun q(cause: Throwable?)
}
