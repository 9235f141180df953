/*
 * Node of a circular doubly linked list. next holds either the following node or, once this node
 * is removed, a q_2 carrying that successor. s gives compare-and-set access to next and u to
 * removed. A fresh node points next and prev at itself, forming a one-node ring.
 */
package gb;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// Lock-free circular linked-list node.
public class j_2 {
    public static final AtomicReferenceFieldUpdater<j_2, Object> s =
            AtomicReferenceFieldUpdater.newUpdater(j_2.class, Object.class, "next");
    public static final AtomicReferenceFieldUpdater<j_2, q_2> u =
            AtomicReferenceFieldUpdater.newUpdater(j_2.class, q_2.class, "removed");
    private volatile Object next = this;
    private volatile j_2 prev = this;
    private volatile q_2 removed;

    public Object l() {
        return next;
    }

    /**
     * Walks forward from the stale prev until some node's next is this. A removed node is jumped
     * to its successor; if a live node came just before it, that node's next is CAS-swung past it
     * and then re-read.
     */
    public void j() {
        j_2 last = null, p = prev;
        while (true) {
            Object pn = p.next;
            if (pn == this) {
                prev = p;
                return;
            }
            if (pn instanceof q_2) {
                j_2 succ = ((q_2) pn).a;
                if (last != null) {
                    s.compareAndSet(last, p, succ);
                    p = last;
                    last = null;
                } else p = succ;
            } else {
                last = p;
                p = (j_2) pn;
            }
        }
    }
}
