// Stand-in for the tunnel engine's direct-boot helper: once the user has unlocked, the profile copy
// kept in device storage for direct boot is no longer needed and is deleted.
package boot

import core.AppEnv
import java.io.File

object DirectBoot {
    fun flush() {
        File(AppEnv.deviceStorage.noBackupFilesDir, "directBootProfile").delete()
    }
}
