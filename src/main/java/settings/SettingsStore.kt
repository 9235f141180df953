/*
 * Keeps settings in one file as a flat map from String keys to Long or String values.
 * MapSerializer turns the map into bytes, DataStoreImpl owns the file and its updates, and
 * KeyValueStore wraps both in blocking getters and putters. SettingsStore holds the app-wide store
 * in settings.pb under filesDir.
 */
package settings

import android.app.admin.DevicePolicyManager
import app.datastore.DataStoreImpl
import app.datastore.Serializer
import core.AppEnv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/** Longs and strings by key, each as a type flag and value. */
object MapSerializer : Serializer {
    override val defaultValue = emptyMap<String, Any>()

    /**
     * Reads an int count, then for each entry a UTF key, a flag, and a long if the flag is true or
     * else a UTF string. For example, {time_con=5} is stored as 1, "time_con", true, 5.
     */
    override fun readFrom(input: InputStream) = DataInputStream(input).run {
        (0 until readInt()).associate { readUTF() to if (readBoolean()) readLong() else readUTF() }
    }

    override fun writeTo(value: Any?, output: OutputStream) {
        val out = DataOutputStream(output)
        val map = value as Map<*, *>
        out.writeInt(map.size)
        for ((key, item) in map) {
            out.writeUTF(key as String)
            out.writeBoolean(item is Long)
            // Any value that is not a Long must be a String, or the cast throws. writeUTF also
            // rejects strings longer than 65535 encoded bytes.
            if (item is Long) out.writeLong(item) else out.writeUTF(item as String)
        }
        out.flush()
    }
}

/** A key-value store kept in a file through DataStoreImpl. */
class KeyValueStore(file: File, scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
    val dataStore = DataStoreImpl(file, MapSerializer, scope)

    /**
     * runBlocking waits for the first snapshot, so every read blocks the calling thread, the main
     * thread included.
     */
    private fun values() = runBlocking { dataStore.data.first() } as Map<*, *>

    private fun put(key: String, value: Any) {
        // updateData replaces the whole map with a copy that has key set, overwriting an earlier
        // value of either type.
        runBlocking { dataStore.updateData { (it as Map<*, *>) + (key to value) } }
    }

    /**
     * A key that is absent, or holds a String, yields default.
     */
    fun getLong(key: String, default: Long) = values()[key] as? Long ?: default

    fun putLong(key: String, value: Long) = put(key, value)

    fun putString(key: String, value: String) = put(key, value)
}

object SettingsStore {
    @JvmField
    val store = KeyValueStore(File(AppEnv.app.filesDir, "settings.pb"))

    /** True where storage is encrypted per user, so that it can be used before unlocking. */
    val isDirectBootAware
        get() = AppEnv.app.getSystemService(DevicePolicyManager::class.java)!!.storageEncryptionStatus ==
            DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER
}
