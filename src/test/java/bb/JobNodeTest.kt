/*
 * Each test hooks N nodes to one i1_2, sets its state and a ring of j_2 nodes through the static s
 * setters, calls c() and checks P() and what walk still finds in the ring.
 */
package bb

import gb.j_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class JobNodeTest {
  class N : d1_2() {
    override fun q(cause: Throwable?) {}
    override fun invoke(p1: Throwable?) = q(p1)
  }

  private val job = i1_2()

  private fun node() = N().also { it.job = job }

  /**
   * (i + 1) % size closes the ring: link(head, a, b, c) gives head→a→b→c→head.
   */
  private fun link(vararg ns: j_2) = ns.forEachIndexed { i, n -> j_2.s.set(n, ns[(i + 1) % ns.size]) }

  /**
   * Stops on returning to head, so the ring must be closed.
   */
  private fun walk(head: j_2): List<Any?> {
    val seen = mutableListOf<Any?>()
    var n = head.l()
    while (n !== head) { seen += n; n = (n as j_2).l() }
    return seen
  }

  @Test
  fun clearsJobStateWhenNodeIsTheState() {
    val n = node()
    i1_2.s.set(job, n)
    n.c()
    assertSame(f3.l_2.g, job.P())
  }

  @Test
  fun unlinksNodeFromJobList() {
    val head = m1_2()
    val (a, b, c) = listOf(node(), node(), node())
    link(head, a, b, c)
    i1_2.s.set(job, head)
    b.c()
    assertEquals(listOf(a, c), walk(head))
    a.c()
    c.c()
    assertEquals(emptyList<Any?>(), walk(head))
    assertSame(head, job.P())
  }

  @Test
  fun leavesOtherStatesAlone() {
    val head = m1_2()
    val (a, b) = listOf(node(), node())
    link(head, a)
    i1_2.s.set(job, b)
    a.c()
    assertSame(b, job.P())
    i1_2.s.set(job, f3.l_2.g)
    a.c()
    assertEquals(listOf(a), walk(head))
    assertSame(f3.l_2.g, job.P())
  }

  @Test
  fun toStringNamesClassAndJob() {
    val n = node()
    val hex = { o: Any -> Integer.toHexString(System.identityHashCode(o)) }
    assertEquals("N@${hex(n)}[job@${hex(job)}]", n.toString())
  }
}
