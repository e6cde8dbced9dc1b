/*
 * Lists the constants of one enum type from a fixed array. Contains and indexOf use an element's
 * ordinal as the array index, so they need the array to hold the constants in ordinal order.
 */
package enums

import java.io.Serializable

public class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>
) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int
        get() = entries.size

    override fun contains(element: T): Boolean {
        // Check by identity
        return entries.getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index out of bounds for size ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        // Return -1 if not found
        val index = element.ordinal
        // An ordinal past the end gives null from getOrNull, so the identity check fails and the
        // result is -1.
        return if (entries.getOrNull(index) === element) index else -1
    }

    /**
     * Each constant appears at most once, so its first and last positions are the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
