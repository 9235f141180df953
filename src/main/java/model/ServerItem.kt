package model

/** A server row: its name, id and flag. */
class ServerItem(@JvmField val text: String, @JvmField val id: Int, @JvmField val iconRes: Int)
