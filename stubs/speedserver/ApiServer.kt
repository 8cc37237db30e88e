package speedserver

import app.codec.LongEncoder
import app.model.ConnectionInfo
import app.model.TestServer
import app.upgrade.model.UpgradeInfo
import com.google.gson.JsonParser
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64

/**
 * Stand-in for the app's HTTP API server, on loopback. GET /speedtest/servers lists the speed-test servers added
 * to it, each host in the client's "address<separator>port" form (the separator is a hidden string: the client's
 * LongEncoder key); GET /speedtest/client answers the client's connection info, its IP as the socket sees it and
 * the rest from this stub's settings; GET /package/update answers the app's upgrade request (its pub query is the
 * Base64 of its JSON parameters XOR-ed with 0x4C, read here) with the release set in `release`, or 404 without one.
 * The app reaches it through the system property ServiceLocator names.
 */
class ApiServer(
    private val networkName: String = "Loopback ISP",
    private val latitude: Float = 48.2f,
    private val longitude: Float = 16.37f
) : Closeable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val servers = mutableListOf<TestServer>()
    private val gson = Gson()

    @Volatile
    var release: UpgradeInfo? = null

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun addServer(speedServer: SpeedTestServer, id: String, sponsor: String, city: String, distance: Int) {
        val host = "127.0.0.1" + LongEncoder.encodeLong(4534229984650652674) + speedServer.port
        servers += TestServer(id, host, "$sponsor $city", sponsor, city, distance, latitude, longitude)
    }

    fun start(): ApiServer {
        server.createContext("/speedtest/servers") { reply(it, gson.toJson(servers)) }
        server.createContext("/speedtest/client") {
            val ip = it.remoteAddress.address.hostAddress
            reply(it, gson.toJson(ConnectionInfo(ip, networkName, latitude, longitude, "$networkName $ip")))
        }
        server.createContext("/package/update") { exchange ->
            val pub = exchange.requestURI.rawQuery.orEmpty().split('&')
                .firstOrNull { it.startsWith("pub=") }?.let { URLDecoder.decode(it.substring(4), "UTF-8") }
            val offer = release
            val parameters = pub?.let { query ->
                runCatching {
                    val bytes = Base64.getUrlDecoder().decode(query).map { (it.toInt() xor 0x4C).toByte() }
                    JsonParser.parseString(String(bytes.toByteArray())).asJsonObject
                }.getOrNull()
            }
            when {
                parameters == null -> reply(exchange, "{}", 400)
                offer == null -> reply(exchange, "{}", 404)
                else -> reply(exchange, gson.toJson(offer))
            }
        }
        server.start()
        return this
    }

    private fun reply(exchange: HttpExchange, json: String, status: Int = 200) {
        val body = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    override fun close() = server.stop(0)
}
