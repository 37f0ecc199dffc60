/*
 * Checks Collection.toArray(array): an array with room is filled in place, with null just after
 * the last element, and one too small is replaced by a new array of its element type.
 */
package h.f.a

import org.junit.Assert.*
import org.junit.Test

class CollectionToArrayTest {
    /**
     * A String[] typed as Array<Any?>, so the made array's component type can be checked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun strings(size: Int) = arrayOfNulls<String>(size) as Array<Any?>

    @Test
    fun fillsRoomyArrayOrMakesOneOfTheSameType() {
        val roomy = strings(4).apply { fill("x") }
        assertSame(roomy, listOf("a", "b").toArray(roomy))
        assertArrayEquals(arrayOf("a", "b", null, "x"), roomy)
        val made = listOf("a", "b").toArray(strings(1))
        assertEquals(String::class.java, made.javaClass.componentType)
        assertArrayEquals(arrayOf("a", "b"), made)
    }

    @Test
    fun emptyAndUnderstatedCollections() {
        val array = strings(2).apply { fill("x") }
        assertSame(array, emptyList<String>().toArray(array))
        assertArrayEquals(arrayOf(null, "x"), array)
        val understated = object : AbstractCollection<String>() {
            override val size = 2
            override fun iterator() = listOf("a", "b", "c").iterator()
        }
        // The size says 2 but iteration gives 3, and all three come back.
        assertArrayEquals(arrayOf("a", "b", "c"), understated.toArray(strings(0)))
    }
}
