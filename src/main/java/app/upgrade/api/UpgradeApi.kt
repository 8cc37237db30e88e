/*
 * Declares a suspending Retrofit GET that returns upgrade details for the given pub query value.
 */
package app.upgrade.api

import app.upgrade.model.UpgradeInfo
import retrofit2.http.GET
import retrofit2.http.Query

interface UpgradeApi {
    @GET("https://updates.example/package/update")
    suspend fun fetchUpgradeInfo(
        @Query("pub") pub: String
    ): UpgradeInfo
}
