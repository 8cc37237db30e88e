package app.upgrade.api

import app.upgrade.model.UpgradeInfo
import o00O00o.o00000OO_2
import o00O00o.o000O00_2

/**
 * One suspend call fetching upgrade data for the given pub value.
 */
interface UpgradeApi {
    @o00000OO_2("https://updates.example/package/update")
    suspend fun fetchUpgradeInfo(
        @o000O00_2("pub") pub: String
    ): UpgradeInfo
}
