package app.model

/**
 * A speed-test server from the server list. host is "address<separator>port"; distance is in miles, 0 when it
 * has to be computed from the coordinates.
 */
data class TestServer(
    val id: String = "",
    val host: String? = null,
    val name: String? = null,
    val sponsor: String? = null,
    val city: String? = null,
    val distance: Int = 0,
    val latitude: Float? = null,
    val longitude: Float? = null
)
