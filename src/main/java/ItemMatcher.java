/**
 * Separates whether two values are the same item from whether a value matches a query.
 */
interface ItemMatcher {
	boolean isSameItem(Object value1, Object value2);
	boolean isMatch(Object value, Object matchValue);
}
