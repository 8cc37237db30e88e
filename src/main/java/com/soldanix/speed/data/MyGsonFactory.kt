/*
 * Builds shared Gson instances lazily. adapterGson, which is also exposed as gson, deserializes
 * Boolean through BooleanTypeAdapter, while plainGson keeps Gson's defaults.
 */
package com.soldanix.speed.data

import app.codec.LongEncoder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class MyGsonFactory {
    companion object {
        /**
         * A getter, so each read returns the same lazily built adapterGson.
         */
        val gson: Gson
            get() = adapterGson

        val adapterGson: Gson by lazy {
            GsonBuilder().run {
                registerTypeAdapter(
                    Boolean::class.java,
                    MyGsonFactory.BooleanTypeAdapter()
                )
                create()
            }
        }

        val plainGson: Gson by lazy {
            Gson()
        }

    }

    // Reads booleans given either as one of two string values or as 0 / 1.
    class BooleanTypeAdapter : JsonDeserializer<Boolean> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Boolean? {
            // An element with no string form throws here, and the catch turns that into null, so
            // parsing goes on to the integer check.
            val strValue: String? = try { json.asString } catch (e: Exception) { null }
            if (strValue == LongEncoder.encodeLong(4534253606970780674L)) {
                return false
            }
            if (strValue == LongEncoder.encodeLong(4534253581200976898L)) {
                return true
            }
            // Example: a value not matched above that parses to 0 or 1 gives false or true, while
            // 2 or a non-numeric string falls through to null.
            val intValue: Int? = try { json.asInt } catch (e: Exception) { null }
            if (intValue == 0) {
                return false
            }
            if (intValue == 1) {
                return true
            }
            return null
        }

    }
}
