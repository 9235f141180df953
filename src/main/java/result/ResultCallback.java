/*
 * Single-method sink that ResultLauncher feeds with untyped values, so implementers must cast.
 */
package result;

/** Receives a launcher's parsed result. */
public interface ResultCallback {
    void onResult(Object o);
}
