package app.model

/**
 * The client's connection as the API sees it: public IP, network (provider) name, location and the text shown
 * in the header.
 */
data class ConnectionInfo(
    val clientIp: String? = null,
    val networkType: String? = null,
    val latitude: Float? = null,
    val longitude: Float? = null,
    val displayText: String? = null
)
