/*
 * Lets a caller modify every section of a speedometer by detaching all sections, running the
 * action on each one in order, and adding them back.
 */
package app.sections

import com.soldanix.speed.dial.BaseSpeedometer
import section.Section

// 先移除全部分段，逐个处理后再重新添加
fun BaseSpeedometer.forEachSection(action: (Section) -> Unit) {
    // The copy is taken before clearSections so the sections survive the clear and are re-added in
    // their original order.
    val list = ArrayList(sections)
    clearSections()
    val iterator = list.iterator()
    while (iterator.hasNext()) {
        val it = iterator.next()
        action(it)
    }
    addSections(list)
}
