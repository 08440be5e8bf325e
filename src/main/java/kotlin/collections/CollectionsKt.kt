/*
 * Gives Java callers static entry points for Kotlin collection helpers. Each companion function is
 * marked @JvmStatic and passes its arguments unchanged to the matching function of one part class,
 * returning that result. No function here keeps state or checks its input, so null handling,
 * exceptions and ordering are those of the target function. The private constructor blocks
 * instances, and the class also inherits from CollectionsKt___CollectionsKt.
 */
package kotlin.collections

import java.util.Enumeration

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.ranges.IntRange
import kotlin.sequences.Sequence

/**
 * Facade that forwards each call to the part class holding its implementation.
 */
class CollectionsKt private constructor() : CollectionsKt___CollectionsKt() {

    companion object {

        /**
         * Returns true if at least one element was added, so adding only duplicates to a set
         * yields false.
         */
        @JvmStatic
        fun <T> addAll(collection: MutableCollection<in T>, elements: Iterable<T>): Boolean {
            return CollectionsKt__MutableCollectionsKt.addAll(collection, elements)
        }

        /**
         * The sequence is iterated once, in this call, and each element is added as it is read.
         */
        @JvmStatic
        fun <T> addAll(collection: MutableCollection<in T>, elements: Sequence<T>): Boolean {
            return CollectionsKt__MutableCollectionsKt.addAll(collection, elements)
        }

        @JvmStatic
        fun <T> addAll(collection: MutableCollection<in T>, elements: Array<out T>): Boolean {
            return CollectionsKt__MutableCollectionsKt.addAll(collection, elements)
        }

        /**
         * The returned ArrayList is new and mutable, e.g. arrayListOf(1, 2) gives [1, 2].
         */
        @JvmStatic
        fun <T> arrayListOf(vararg elements: T): ArrayList<T> {
            return CollectionsKt__CollectionsKt.arrayListOf(*elements)
        }

        /**
         * The sequence is lazy and asks the iterable for a fresh iterator on each pass, so later
         * changes to the iterable show up.
         */
        @JvmStatic
        fun <T> asSequence(iterable: Iterable<T>): Sequence<T> {
            return CollectionsKt___CollectionsKt.asSequence(iterable)
        }

        /**
         * Variant used when some arguments are left at their defaults; [mask] marks which ones.
         */
        @JvmStatic
        fun `binarySearch$default`(
            list: List<*>?,
            element: Comparable<*>?,
            fromIndex: Int,
            toIndex: Int,
            mask: Int,
            marker: Any?
        ): Int {
            // The list must be sorted ascending for a meaningful result; a miss returns minus the
            // insertion point minus one, e.g. searching 4 in [1, 3, 5] gives -3.
            return CollectionsKt__CollectionsKt.`binarySearch$default`(list, element, fromIndex, toIndex, mask, marker)
        }

        @ExperimentalStdlibApi
        @SinceKotlin("1.3")
        @JvmStatic
        fun <E> build(list: MutableList<E>): List<E> {
            // Ends a list started by createListBuilder: the same list comes back read-only, and
            // mutating it afterwards throws.
            return CollectionsKt__CollectionsJVMKt.build(list)
        }

        @JvmStatic
        fun <T> collectionSizeOrDefault(iterable: Iterable<T>, default: Int): Int {
            // Returns size for a Collection and default for any other Iterable, e.g. a set of 3
            // gives 3 while a plain Iterable gives default.
            return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, default)
        }

        @JvmStatic
        fun <T> convertToSetForSetOperation(iterable: Iterable<T>): Collection<T> {
            return CollectionsKt__IterablesKt.convertToSetForSetOperation(iterable)
        }

        @ExperimentalStdlibApi
        @SinceKotlin("1.3")
        @JvmStatic
        fun <E> createListBuilder(): MutableList<E> {
            return CollectionsKt__CollectionsJVMKt.createListBuilder()
        }

        @JvmStatic
        fun <T> distinct(iterable: Iterable<T>): List<T> {
            // Keeps the first occurrence of each element in order, by equals and hashCode, e.g.
            // [2, 1, 2] gives [2, 1].
            return CollectionsKt___CollectionsKt.distinct(iterable)
        }

        @JvmStatic
        fun <T> drop(iterable: Iterable<T>, count: Int): List<T> {
            // A negative count throws IllegalArgumentException; a count at or past the size gives
            // an empty list, e.g. dropping 1 from [a, b, c] gives [b, c].
            return CollectionsKt___CollectionsKt.drop(iterable, count)
        }

        @JvmStatic
        fun <T> dropLast(list: List<T>, count: Int): List<T> {
            // Dropping 1 from [a, b, c] gives [a, b]; a negative count throws.
            return CollectionsKt___CollectionsKt.dropLast(list, count)
        }

        @JvmStatic
        fun <T> emptyList(): List<T> {
            return CollectionsKt__CollectionsKt.emptyList()
        }

        @JvmStatic
        fun <T> first(list: List<T>): T {
            // Throws NoSuchElementException on an empty list.
            return CollectionsKt___CollectionsKt.first(list)
        }

        @JvmStatic
        fun getIndices(collection: Collection<*>): IntRange {
            // Gives 0..size-1, so a size-3 collection yields 0..2 and an empty one yields the
            // empty range 0..-1.
            return CollectionsKt__CollectionsKt.getIndices(collection)
        }

        @JvmStatic
        fun <T> getLastIndex(list: List<T>): Int {
            // This is size - 1, which is -1 for an empty list.
            return CollectionsKt__CollectionsKt.getLastIndex(list)
        }

        @JvmStatic
        fun <T> iterator(enumeration: Enumeration<T>): Iterator<T> {
            // hasNext and next map to hasMoreElements and nextElement, so iterating consumes the
            // enumeration.
            return CollectionsKt__IteratorsJVMKt.iterator(enumeration)
        }

        /**
         * Variant used when some arguments are left at their defaults; [mask] marks which ones.
         */
        @JvmStatic
        fun `joinTo$default`(
            iterable: Iterable<*>?,
            buffer: Appendable?,
            separator: CharSequence?,
            prefix: CharSequence?,
            postfix: CharSequence?,
            limit: Int,
            truncated: CharSequence?,
            transform: Function1<*, *>?,
            mask: Int,
            marker: Any?
        ): Appendable {
            // Writes into the given buffer and returns that same buffer; with limit 2, [a, b, c]
            // is written as a, b, followed by the truncated text.
            return CollectionsKt___CollectionsKt.`joinTo$default`(iterable, buffer, separator, prefix, postfix, limit,
                truncated, transform, mask, marker)
        }

        /**
         * Variant used when some arguments are left at their defaults; [mask] marks which ones.
         */
        @JvmStatic
        fun `joinToString$default`(
            iterable: Iterable<*>?,
            separator: CharSequence?,
            prefix: CharSequence?,
            postfix: CharSequence?,
            limit: Int,
            truncated: CharSequence?,
            transform: Function1<*, *>?,
            mask: Int,
            marker: Any?
        ): String {
            // The default separator is a comma and a space, and a limit of -1 means no limit.
            return CollectionsKt___CollectionsKt.`joinToString$default`(iterable, separator, prefix, postfix, limit,
                truncated, transform, mask, marker)
        }

        @JvmStatic
        fun <T> last(list: List<T>): T {
            // Throws NoSuchElementException on an empty list.
            return CollectionsKt___CollectionsKt.last(list)
        }

        @JvmStatic
        fun <T> listOf(element: T): List<T> {
            return CollectionsKt__CollectionsJVMKt.listOf(element)
        }

        @JvmStatic
        fun <T> listOf(vararg elements: T): List<T> {
            // No arguments give the empty list; otherwise the result is a list view of the
            // argument array.
            return CollectionsKt__CollectionsKt.listOf(*elements)
        }

        @JvmStatic
        fun <T> listOfNotNull(vararg elements: T): List<T> {
            // Nulls are dropped, e.g. (1, null, 2) gives [1, 2].
            return CollectionsKt__CollectionsKt.listOfNotNull(*elements)
        }

        @SinceKotlin("1.4")
        @JvmStatic
        fun <T : Comparable<T>> minOrNull(iterable: Iterable<T>): T? {
            // Returns null for an empty iterable instead of throwing.
            return CollectionsKt___CollectionsKt.minOrNull(iterable)
        }

        @JvmStatic
        fun <T> mutableListOf(vararg elements: T): MutableList<T> {
            return CollectionsKt__CollectionsKt.mutableListOf(*elements)
        }

        @JvmStatic
        fun <T> optimizeReadOnlyList(list: List<T>): List<T> {
            // Size 0 gives the shared empty list, size 1 a new single-element list, and any larger
            // list is returned as is.
            return CollectionsKt__CollectionsKt.optimizeReadOnlyList(list)
        }

        @JvmStatic
        fun <T> plus(collection: Collection<T>, elements: Iterable<T>): List<T> {
            // Both plus forms build a new list and leave the collection untouched, e.g. [1, 2]
            // plus 3 is [1, 2, 3].
            return CollectionsKt___CollectionsKt.plus(collection, elements)
        }

        @JvmStatic
        fun <T> plus(collection: Collection<T>, element: T): List<T> {
            return CollectionsKt___CollectionsKt.plus(collection, element)
        }

        @SinceKotlin("1.4")
        @WasExperimental(ExperimentalStdlibApi::class)
        @JvmStatic
        fun <T> removeLast(list: MutableList<T>): T {
            // Throws NoSuchElementException when the list is empty; otherwise removes and returns
            // the element at the last index.
            return CollectionsKt__MutableCollectionsKt.removeLast(list)
        }

        @JvmStatic
        fun <T> retainAll(iterable: MutableIterable<T>, predicate: (T) -> Boolean): Boolean {
            // Removes each element that fails the predicate and returns true if any was removed.
            return CollectionsKt__MutableCollectionsKt.retainAll(iterable, predicate)
        }

        @JvmStatic
        fun <T> reverse(list: MutableList<T>) {
            // Reverses the list in place, whereas reversed returns a new list.
            CollectionsKt___CollectionsJvmKt.reverse(list)
        }

        @JvmStatic
        fun <T> reversed(iterable: Iterable<T>): List<T> {
            return CollectionsKt___CollectionsKt.reversed(iterable)
        }

        @JvmStatic
        fun <T> single(iterable: Iterable<T>): T {
            // Throws if the iterable is empty or holds more than one element.
            return CollectionsKt___CollectionsKt.single(iterable)
        }

        @JvmStatic
        fun <T> singleOrNull(list: List<T>): T? {
            // Returns null instead of throwing when the size is not exactly 1.
            return CollectionsKt___CollectionsKt.singleOrNull(list)
        }

        @JvmStatic
        fun <T : Comparable<T>> sort(list: MutableList<T>) {
            // Sorts in place by natural order, and equal elements keep their relative order.
            CollectionsKt__MutableCollectionsJVMKt.sort(list)
        }

        @JvmStatic
        fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) {
            CollectionsKt__MutableCollectionsJVMKt.sortWith(list, comparator)
        }

        @JvmStatic
        fun <T> sortedWith(iterable: Iterable<T>, comparator: Comparator<in T>): List<T> {
            return CollectionsKt___CollectionsKt.sortedWith(iterable, comparator)
        }

        @JvmStatic
        fun <T> take(iterable: Iterable<T>, count: Int): List<T> {
            // A negative count throws; 0 gives an empty list, and a count above the size gives all
            // elements.
            return CollectionsKt___CollectionsKt.take(iterable, count)
        }

        @SinceKotlin("1.3")
        @JvmStatic
        fun throwCountOverflow() {
            // Throws ArithmeticException; counting helpers call it when an Int count would pass
            // Int.MAX_VALUE.
            CollectionsKt__CollectionsKt.throwCountOverflow()
        }

        @SinceKotlin("1.3")
        @JvmStatic
        fun throwIndexOverflow() {
            // Throws ArithmeticException when an Int index would pass Int.MAX_VALUE.
            CollectionsKt__CollectionsKt.throwIndexOverflow()
        }

        @JvmStatic
        fun <T> toList(iterable: Iterable<T>): List<T> {
            // Returns a snapshot, so later changes to the iterable do not appear in it.
            return CollectionsKt___CollectionsKt.toList(iterable)
        }

        @JvmStatic
        fun <T> toMutableList(collection: Collection<T>): MutableList<T> {
            // Copies into a new ArrayList, so changes to either list do not affect the other.
            return CollectionsKt___CollectionsKt.toMutableList(collection)
        }

        @JvmStatic
        fun <T> toSet(iterable: Iterable<T>): Set<T> {
            // Drops duplicates but keeps first-seen order, e.g. [3, 1, 3] gives a set that
            // iterates 3, 1.
            return CollectionsKt___CollectionsKt.toSet(iterable)
        }
    }
}
