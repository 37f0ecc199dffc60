/*
 * Copies a collection into a caller-supplied array if it fits, or else into a new array of the
 * same component type created by reflection. It reads the iterator until it is exhausted, so if
 * the count differs from size, the result still grows or is trimmed.
 */
package h.f.a

private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

// Copies the collection into the given array, allocating a larger one of the same component type when needed
fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
    val size = this.size
    if (size == 0) {
        // With an empty collection, a non-empty array gets null in its first slot and is returned
        // as is.
        if (array.size > 0) array[0] = null
    } else {
        val iterator = iterator()
        if (iterator.hasNext()) {
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(
                        array.javaClass.componentType,
                        size
                ) as Array<Any?>
            }
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // grow by about half, capped just below Int.MAX_VALUE
                    var newSize = (i * 3 + 1).ushr(1)
                    // If i*3+1 overflows, ushr can give a value not above i; the size is then
                    // pinned at 2147483645, and a result already that long cannot grow.
                    if (newSize <= i) {
                        if (i >= 2147483645) throw java.lang.OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // A caller's array keeps its length and gets a null after the last element. A
                    // new array is trimmed to the elements read; for example, size 5 with only 3
                    // yielded gives length 3.
                    return if (result === array) {
                        result[i] = null
                        result
                    } else {
                        result.copyOf(i)
                    }
                }
            }
        } else if (array.size > 0) {
            array[0] = null
        }
    }
    return array
}
