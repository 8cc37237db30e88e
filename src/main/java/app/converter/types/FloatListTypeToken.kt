/*
 * Captures ArrayList<Float> as a runtime Type for Gson to deserialize into.
 */
package app.converter.types

import com.google.gson.reflect.TypeToken

class FloatListTypeToken : TypeToken<ArrayList<Float>>()
