/**
 * The sort order of two values: strictly before, or before or equal.
 */
interface ItemMatcher {
	boolean isLess(Object first, Object second);
	boolean isLessOrEqual(Object first, Object second);
}
