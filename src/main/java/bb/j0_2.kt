/*
 * Declares one abstract no-argument method, c, for implementers to supply.
 */
package bb

// A handle that can be disposed.
interface j0_2 {
  fun c()
}
