/*
 * j_2.j reads a to step over, and unlink, the removed node.
 */
package gb;

// Marks its owner as removed; holds the node that followed it.
public final class q_2 {
    final j_2 a;

    public q_2(j_2 a) {
        this.a = a;
    }
}
