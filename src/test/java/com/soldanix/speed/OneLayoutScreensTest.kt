/*
 * Checks that every activity declared under five screen packages starts under Robolectric and
 * shows, as the root of its content view, the layout its own Java source names. It reads the
 * declared activities from the package manager, resolves and builds each one, then takes the first
 * R.layout reference from the matching source file and compares it with the root view's tag.
 */
package com.soldanix.speed

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OneLayoutScreensTest {

    /**
     * Each prefix ends with a dot, so "pages" matches only classes in that package and not in a
     * package such as "pagesx".
     */
    private val packages = listOf("layoutpages", "layoutscreens", "pages", "screens", "vtcffk10")
        .map { "com.soldanix.speed.$it." }

    @Test
    fun everyScreenShowsTheLayoutItsCodeSets() {
        val context = RuntimeEnvironment.getApplication()
        val declared = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            .activities!!.map { it.name }.filter { name -> packages.any { name.startsWith(it) } }
        // The fixed count pins the set: adding or removing an activity in these packages fails
        // here until the number is changed.
        assertEquals(75, declared.size)
        for (name in declared) {
            val intent = Intent().setComponent(ComponentName(context, name))
            assertNotNull(name, context.packageManager.resolveActivity(intent, 0))
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            // The path is relative, so the test must run with the module directory as its working
            // directory or readText throws.
            val source = File("src/main/java/" + name.replace('.', '/') + ".java").readText()
            // Only the first R.layout match counts, so a source that names two layouts is checked
            // against the one written first.
            val layout = Regex("""R\.layout\.(\w+)""").find(source)!!.groupValues[1]
            val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            // The activity name is the assertion message, so a failure names the screen.
            assertEquals(name, layout, root.tag)
        }
    }
}
