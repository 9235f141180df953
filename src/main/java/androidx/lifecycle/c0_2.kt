package androidx.lifecycle

/** A LiveData whose current value, or k before any, is kept in e on every write. */
class c0_2 : LiveData<Any?>() {
    @JvmField
    @Volatile
    var e: Any? = k

    fun d(owner: LifecycleOwner, observer: Observer<in Any?>) = observe(owner, observer)

    fun e(value: Any?) = setValue(value)

    public override fun setValue(value: Any?) {
        e = value
        super.setValue(value)
    }

    /** Sets the value from any thread; observers hear of it on the main thread. */
    fun update(value: Any?) {
        e = value
        postValue(value)
    }

    companion object {
        @JvmField
        val k = Any()
    }
}
