/*
 * Lists the two response body formats, each paired with a lowercase name.
 */
package app.converter

enum class ResponseFormat(val responseFormat: String) {
    JSON("json"),
    XML("xml")
}
