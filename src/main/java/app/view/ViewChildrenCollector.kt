package app.view

import android.view.View
import android.view.ViewGroup
import app.view.a0_2
import app.view.c1_2

/**
 * Yields [v] first and, when it is a [ViewGroup], every view below it.
 */
fun collectViewChildren(v: View): Sequence<View> = sequence {
    yield(v)
    // A plain View has no children, so the sequence stops after v.
    val vg = (v as? ViewGroup) ?: return@sequence
    yieldAll(a0_2(c1_2(0, vg)))
}
