/*
 * Two abstract queries: a() returns a boolean, and g() returns an m1_2 or null.
 */
package bb

// An incomplete job state: active flag and its node list, if any.
interface w0_2 {
  fun a(): Boolean

  fun g(): m1_2?
}
