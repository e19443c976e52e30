package app.view

import android.view.View
import android.view.ViewGroup

/**
 * Yields [v] first and, when it is a [ViewGroup], every view below it.
 */
fun collectViewChildren(v: View): Sequence<View> = sequence {
    yield(v)
    // A plain View has no children, so the sequence stops after v.
    val vg = (v as? ViewGroup) ?: return@sequence
    for (i in 0 until vg.childCount) yieldAll(collectViewChildren(vg.getChildAt(i)))
}
