/*
 * Maps a rule-set id to its .acl file in no-backup device storage, and matches bracketed section
 * headers.
 */
package acl

import core.AppEnv
import java.io.File

/** ACL rule files, kept in device storage. */
object AclRules {
    /** A section header line, such as [bypass_list]. */
    val pattern = "^\\[(.+)]$".toRegex()

    fun file(id: String) = File(AppEnv.deviceStorage.noBackupFilesDir, "$id.acl")
}
