/*
 * Extends gb.j_2 and implements w0_2, with a() always true and g() returning itself.
 */
package bb

// Head of a job's node list.
class m1_2 : gb.j_2(), w0_2 {
  override fun a(): Boolean = true

  override fun g(): m1_2 = this
}
