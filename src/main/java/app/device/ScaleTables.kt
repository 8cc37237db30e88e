/*
 * Maps a unit type to a nine-step gauge scale with a unit label, and converts a raw speed for the
 * same type. Types 1 to 9 each pick their own table, and any other type falls back to steps100Fine
 * with a separate label. getTableForType and scaleSpeed must receive the same type for the label
 * to match the number.
 */
package app.device

import app.codec.LongEncoder

object ScaleTables {
    // 各项刻度表
    private val steps100 = intArrayOf(0, 5, 10, 15, 20, 30, 50, 75, 100)
    private val steps500 = intArrayOf(0, 5, 10, 25, 50, 100, 150, 300, 500)
    private val steps1000 = intArrayOf(0, 5, 10, 50, 100, 250, 500, 750, 1000)
    private val steps10 = intArrayOf(0, 1, 2, 3, 4, 5, 6, 8, 10)
    private val steps50 = intArrayOf(0, 1, 2, 3, 5, 10, 15, 30, 50)
    private val steps100Fine = intArrayOf(0, 1, 2, 5, 10, 25, 50, 75, 100)
    private val steps5000 = intArrayOf(0, 100, 200, 300, 500, 1000, 2000, 3000, 5000)
    private val steps10000 = intArrayOf(0, 500, 1000, 1500, 2000, 3000, 5000, 8000, 10000)
    private val steps15000 = intArrayOf(0, 500, 1000, 1500, 2000, 3000, 5000, 10000, 15000)

    /**
     * 根据索引获取对应刻度表
     */
    fun getTableForType(type: Int): Pair<IntArray, String> {
        return when (type) {
            1 -> Pair(steps100, LongEncoder.encodeLong(4534240610399742978L))
            2 -> Pair(steps500, LongEncoder.encodeLong(4534240588924906498L))
            3 -> Pair(steps1000, LongEncoder.encodeLong(4534240567450070018L))
            4 -> Pair(steps10, LongEncoder.encodeLong(4534240545975233538L))
            5 -> Pair(steps50, LongEncoder.encodeLong(4534240524500397058L))
            6 -> Pair(steps100Fine, LongEncoder.encodeLong(4534240503025560578L))
            7 -> Pair(steps5000, LongEncoder.encodeLong(4534240481550724098L))
            8 -> Pair(steps10000, LongEncoder.encodeLong(4534240460075887618L))
            9 -> Pair(steps15000, LongEncoder.encodeLong(4534240438601051138L))
            else -> Pair(steps100Fine, LongEncoder.encodeLong(4534240417126214658L))
        }
    }

    /**
     * 计算实际显示值（单位转换）
     */
    fun scaleSpeed(type: Int, speed: Float): Float {
        return when (type) {
            // Types 1 to 3 multiply by 8 and then divide by 1024 twice, so 131072 becomes 1.0.
            // Types 7 to 9 divide once, so 2048 becomes 2.0. Other types divide twice, so 1048576
            // becomes 1.0.
            1, 2, 3 -> speed * 8 / 1024 / 1024
            7, 8, 9 -> speed / 1024
            else -> speed / 1024 / 1024
        }
    }
}
