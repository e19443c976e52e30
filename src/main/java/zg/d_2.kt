/*
 * Copies a collection's elements into an object array. It sizes the array from the reported size
 * but follows the iterator, so the result holds exactly the elements iterated even if the two
 * counts differ. For empty input, a returns the shared empty array. b fills the caller's array
 * when it is large enough, otherwise it allocates a new array of the same component type, and it
 * writes null just after the last element.
 */
package zg

object d_2 {

	/**
	 * Shared zero-length result, returned instead of allocating a new array.
	 */
	@JvmField
	val a: Array<Any?> = arrayOfNulls(0)

	@JvmStatic
	fun a(collection: Collection<*>): Array<Any?> {
		val size = collection.size
		var result: Array<Any?> = a
		if (size != 0) {
			val iterator = collection.iterator()
			if (iterator.hasNext()) {
				result = arrayOfNulls(size)
				var i = 0
				while (true) {
					val next = i + 1
					result[i] = iterator.next()
					if (next >= result.size) {
						if (!iterator.hasNext()) {
							return result
						}
						// grow by half, capped just below the maximum array size
						var newSize = (next * 3 + 1) ushr 1
						// Normally next = 10 grows to 15; a newSize not above next means the
						// growth wrapped around, so the size is pinned at 2147483645.
						if (newSize <= next) {
							newSize = 2147483645
							if (next >= 2147483645) {
								throw OutOfMemoryError()
							}
						}
						result = result.copyOf(newSize)
					} else if (!iterator.hasNext()) {
						// The iterator ran out before the reported size, so the array is trimmed
						// to the elements actually copied.
						return result.copyOf(next)
					}
					i = next
				}
			}
		}
		return result
	}


	@Suppress("UNCHECKED_CAST")
	@JvmStatic
	fun b(collection: Collection<*>, os: Array<Any?>): Array<Any?> {
		val size = collection.size
		// For an empty collection, the caller's array is returned with its first slot set to null.
		if (size == 0) {
			if (os.isNotEmpty()) {
				os[0] = null
			}
			return os
		}
		val iterator = collection.iterator()
		if (iterator.hasNext()) {
			var result: Array<Any?> = if (size <= os.size) {
				os
			} else {
				// Allocated with os's component type, so the result keeps the caller's runtime
				// array type.
				java.lang.reflect.Array.newInstance(os.javaClass.componentType, size) as Array<Any?>
			}
			var i = 0
			while (true) {
				val next = i + 1
				result[i] = iterator.next()
				if (next >= result.size) {
					if (!iterator.hasNext()) {
						return result
					}
					// grow by half, capped just below the maximum array size
					var newSize = (next * 3 + 1) ushr 1
					if (newSize <= next) {
						newSize = 2147483645
						if (next >= 2147483645) {
							throw OutOfMemoryError()
						}
					}
					result = result.copyOf(newSize)
				} else if (!iterator.hasNext()) {
					if (result === os) {
						// mark the end of the elements in the caller's array
						os[next] = null
						return os
					}
					return result.copyOf(next)
				}
				i = next
			}
		}
		// Reached when size was nonzero but the iterator had nothing, and handled like the empty
		// case.
		if (os.isNotEmpty()) {
			os[0] = null
		}
		return os
	}
}
