package androidx.datastore.preferences.protobuf;

public final class j_2 {
    private j_2() {
    }

    /** Returns obj, failing when it is null. */
    public static <T> T z(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
