/*
 * Converts dates to epoch-millisecond longs and back, passing nulls through.
 */
package app.converter.types

import java.util.Date

class DateLongConverter {

    fun toTimestamp(date: Date?): Long? = date?.time

    fun toDate(timestamp: Long?): Date? = timestamp?.let { Date(it) }
}
