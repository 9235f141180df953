/*
 * Tests ImmutableSet.construct, whose first argument is the element count: duplicates drop with
 * first-seen order kept, nulls fail by index, table sizing, equality with java.util sets, and Java
 * serialization.
 */
package collect

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class ImmutableSetTest {
  @Test
  fun buildsEmptySingletonAndDistinctInOrder() {
    assertTrue(ImmutableSet.construct(0).isEmpty())
    assertEquals(listOf("a"), ImmutableSet.construct(1, "a").toList())
    assertEquals(listOf("a"), ImmutableSet.construct(3, "a", "a", "a").toList())
    val s = ImmutableSet.construct(5, "c", "a", "c", "b", "a")
    assertEquals(listOf("c", "a", "b"), s.toList())
    assertTrue(s.contains("b"))
    assertFalse(s.contains("d"))
  }

  @Test
  fun rebuildsTableWhenManyDuplicatesDropped() {
    // 21 inputs but 2 distinct: the table is sized 4 for what remains, not for 21.
    val s = ImmutableSet.construct(21, *Array(21) { if (it == 0) "y" else "x" }) as RegularImmutableSet
    assertEquals(4, s.table.size)
    assertEquals(listOf("y", "x"), s.toList())
  }

  @Test
  fun nullElementFailsWithIndex() {
    val e = runCatching { @Suppress("UNCHECKED_CAST") ImmutableSet.construct(3, *(arrayOf("a", null, "b") as Array<Any>)) }.exceptionOrNull()
    assertTrue(e is NullPointerException && e.message!!.contains("index 1"))
  }

  @Test
  fun tableSizes() {
    // 3 elements need a table of 8; sizes stop at 2^30, and a count of 2^30 fails.
    assertEquals(8, ImmutableSet.chooseTableSize(3))
    assertEquals(1 shl 30, ImmutableSet.chooseTableSize(800_000_000))
    assertTrue(runCatching { ImmutableSet.chooseTableSize(1 shl 30) }.isFailure)
  }

  @Test
  fun equalsAndHashCodeMatchHashSet() {
    val s = ImmutableSet.construct(4, 1, 2, 3, 4)
    val h = hashSetOf(1, 2, 3, 4)
    assertEquals(h, s)
    assertEquals(s, h)
    // java.util.Set defines the hash as the sum of element hashes, 1+2+3+4 = 10 here.
    assertEquals(h.hashCode(), s.hashCode())
    assertEquals(setOf(7).hashCode(), ImmutableSet.construct(1, 7).hashCode())
    assertEquals(h.hashCode(), util.Hashing.setHash(h))
    assertNotEquals(s, ImmutableSet.construct(4, 1, 2, 3, 5))
    assertNotEquals(s, hashSetOf(1, 2, 3, 5))
  }

  @Test
  fun serializesThroughFormAndRebuilds() {
    val out = ByteArrayOutputStream()
    // Read back through object streams, it must come out a RegularImmutableSet with the same
    // order.
    ObjectOutputStream(out).use { it.writeObject(ImmutableSet.construct(3, "b", "a", "c")) }
    val back = ObjectInputStream(ByteArrayInputStream(out.toByteArray())).readObject()
    assertTrue(back is RegularImmutableSet)
    assertEquals(listOf("b", "a", "c"), (back as ImmutableSet).toList())
  }
}
