/*
 * A mutable server profile; copyTo copies every field but id, so the target keeps its own id.
 */
package app.server

/** A server profile as a share link gives it. */
class ServerConfig(var id: Int) {
    var method = ""
    var password = ""
    var host = ""
    var port = 0
    var plugin: String? = null
    var name: String? = null

    fun copyTo(other: ServerConfig) {
        other.method = method
        other.password = password
        other.host = host
        other.port = port
        other.plugin = plugin
        other.name = name
    }

    /**
     * The password group is greedy, so "m:a@b@h:80/" gives method m, password a@b, host h and port
     * 80.
     */
    companion object {
        /** method:password@host:port */
        val HOST_PATTERN = "^(.+?):(.*)@(.+?):(\\d+?)/?$".toRegex()

        /** method:password */
        val USER_INFO_PATTERN = "^(.+?):(.*)$".toRegex()
    }
}
