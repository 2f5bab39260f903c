package app.marker

/**
 * A unique object that stands for a state, such as "no thread elements".
 */
class Marker(val symbol: String, val kind: Int)
