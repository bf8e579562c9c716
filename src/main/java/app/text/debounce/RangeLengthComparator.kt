/*
 * Orders IntRanges by last minus first, shortest first.
 */
package app.text.debounce

class RangeLengthComparator<T> : Comparator<T> {
	override fun compare(o1: T, o2: T): Int {
		return compareValues((o1 as IntRange).last - o1.first, (o2 as IntRange).last - o2.first)
	}

}
