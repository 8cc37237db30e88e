/*
 * Serializes float lists to JSON strings and back with MyGsonFactory's plainGson. Reading uses
 * FloatListTypeToken so the element type survives erasure.
 */
package app.converter.types

import com.soldanix.speed.data.MyGsonFactory

class FloatListConverter {

    private val gson = MyGsonFactory.plainGson

    fun toJson(list: ArrayList<Float>): String {
        return gson.toJson(list)
    }

    fun fromJson(str: String): ArrayList<Float> {
        val type = FloatListTypeToken().type
        return gson.fromJson(str, type)
    }
}
