/*
 * Chooses how Retrofit parses each response body, per interface method. For each call, Retrofit
 * hands the method's annotations to responseBodyConverter. A ResponseFormatOverride set to XML
 * sends the body to SimpleXml. Anything else goes to Gson, which becomes the default converter.
 */
package app.converter

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import java.lang.reflect.Type

class ResponseFormatConverterFactory : Converter.Factory() {

    private val jsonFactory: Converter.Factory = GsonConverterFactory.create()
    private val xmlFactory: Converter.Factory = SimpleXmlConverterFactory.create()

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Methods marked for XML use the XML converter, everything else is parsed as JSON
        annotations.forEach {
            // The first XML override found wins. An override set to JSON matches nothing here and
            // falls through to Gson.
            if (it is ResponseFormatOverride && it.value == ResponseFormat.XML) {
                return xmlFactory.responseBodyConverter(type, annotations, retrofit)
            }
        }

        return jsonFactory.responseBodyConverter(type, annotations, retrofit)
    }

    companion object Builder {
        /**
         * Each call builds a new factory, with its own Gson and SimpleXml factories.
         */
        fun build(): ResponseFormatConverterFactory {
            return ResponseFormatConverterFactory()
        }
    }
}
