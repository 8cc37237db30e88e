/*
 * Marks interface methods whose responses are parsed as XML by default.
 */
package app.converter

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ResponseFormatOverride(val value: ResponseFormat = ResponseFormat.XML)
