package app.di

import app.model.ConnectionInfo
import app.model.TestServer
import retrofit2.http.GET

/**
 * The app's HTTP API: the client's connection info and the list of speed-test servers.
 */
class LazyProvider private constructor() {
    val api: ServerApi = ServiceLocator.getService(ServerApi::class.java)

    interface ServerApi {
        @GET("speedtest/client")
        suspend fun fetchConnectionInfo(): ConnectionInfo?

        @GET("speedtest/servers")
        suspend fun fetchServers(): MutableList<TestServer>?
    }

    companion object {
        val instance: LazyProvider by lazy { LazyProvider() }
    }
}
