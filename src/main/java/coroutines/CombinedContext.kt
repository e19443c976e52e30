/*
 * Holds a coroutine context as a left-leaning chain in which each node carries one element plus
 * everything to its left. get and minusKey walk from this node leftwards, and fold visits elements
 * starting from the leftmost. Equality and hashing depend only on which elements are present, not
 * on their order.
 */
package coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public class CombinedContext(val element: CoroutineContext.Element, val left: CoroutineContext) :
    CoroutineContext, Serializable {
    /**
     * The first match found walking leftwards wins, so a key in a right-hand node shadows any copy
     * of that key further left.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Folding left before applying operation to element visits elements leftmost first. For
     * example, CombinedContext(B, A) prints as "[A, B]".
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // When element holds the key, only the rest of the chain remains.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // An identical left means nothing was removed, so this instance is reused. An empty
            // left collapses the result to the lone element.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() &&
                other.containsAll(this)

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The chain's final left is cast to Element, so it must be a single element.
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean = get(element.key) == element
    private fun size(): Int {
        var cur = this
        // The count starts at 2 for element and a non-combined left, and each nested
        // CombinedContext adds one; two nodes give 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    /**
     * Summing the element hashes ignores order, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()
    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"
}
