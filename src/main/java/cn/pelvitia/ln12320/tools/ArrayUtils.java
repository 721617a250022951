package cn.pelvitia.ln12320.tools;

/**
 * Provide some common methods for array object.
 */
public class ArrayUtils {

    /**
     * The constructor throws so the class can never be instantiated, even through reflection; it
     * only holds static helpers.
     */
    private ArrayUtils() {
        throw new AssertionError();
    }

    /**
     * Tell if the source array object is empty.
     */
    public static <V> boolean isEmpty(V[] sourceArray) {
        // A null array and a zero-length array are treated alike, so the generic finders return
        // defaultValue instead of failing on null.
        return sourceArray == null || sourceArray.length == 0;
    }

    /**
     * Return the previous element of the specified object in the given array.
     *
     * @param circular is the method using circular algorithm: return the last object if current one is the first
     * @return the previous element of the specified object, or {@code defaultValue} if there is none
     */
    public static <V> V findPrevious(V[] sourceArray, V currentItem, V defaultValue, boolean circular) {
        if (isEmpty(sourceArray)) {
            return defaultValue;
        }
        // -1 means "not found". The loop stops at the first match, so with duplicates the
        // neighbour is taken from the first occurrence. For example, in {a, b, a} the previous
        // element of a is looked up from index 0, not index 2.
        int currentIndex = -1;
        for (int i = 0; i < sourceArray.length; i++) {
            if (ObjectUtils.isEquals(currentItem, sourceArray[i])) {
                currentIndex = i;
                break;
            }
        }
        // An item that is absent from the array gives defaultValue, whether or not circular is
        // set.
        if (currentIndex == -1) {
            return defaultValue;
        }

        // The first element has no predecessor. Circular mode wraps to the last element, so in {1,
        // 2, 3} the previous of 1 is 3. In a one-element array it returns that same element.
        if (currentIndex == 0) {
            if (circular) {
                return sourceArray[sourceArray.length - 1];
            } else {
                return defaultValue;
            }
        }

        return sourceArray[currentIndex - 1];
    }

    /**
     * Same as the four-argument form with a null default, so a miss returns null.
     */
    public static <V> V findPrevious(V[] sourceArray, V currentItem, boolean circular) {
        return findPrevious(sourceArray, currentItem, null, circular);
    }

    /**
     * Return the next element of the specified object in the given array.
     *
     * @param circular is the method using circular algorithm: return the first object if current one is the last
     * @return the next element of the specified object, or {@code defaultValue} if there is none
     */
    public static <V> V findNext(V[] sourceArray, V currentItem, V defaultValue, boolean circular) {
        if (isEmpty(sourceArray)) {
            return defaultValue;
        }
        int currentIndex = -1;
        for (int i = 0; i < sourceArray.length; i++) {
            if (ObjectUtils.isEquals(currentItem, sourceArray[i])) {
                currentIndex = i;
                break;
            }
        }
        if (currentIndex == -1) {
            return defaultValue;
        }

        // The last element has no successor. Circular mode wraps to index 0, so in {1, 2, 3} the
        // next of 3 is 1.
        if (currentIndex == sourceArray.length - 1) {
            if (circular) {
                return sourceArray[0];
            } else {
                return defaultValue;
            }
        }

        return sourceArray[currentIndex + 1];
    }

    /**
     * Same as the four-argument form with a null default, so a miss returns null.
     */
    public static <V> V findNext(V[] sourceArray, V currentItem, boolean circular) {
        return findNext(sourceArray, currentItem, null, circular);
    }

    //--------------------- Base type ---------------//

    /**
     * Return the previous element of the specified long in the given long array.
     *
     * @param circular is the method using circular algorithm:  return the last object if current one is the first
     * @return the previous element of the specified long, or {@code defaultValue} if there is none
     */
    public static long findPrevious(long[] sourceArray, long currentItem, long defaultValue, boolean circular) {
        // Unlike the generic overloads, the primitive ones reject an empty array with
        // IllegalArgumentException. A null array fails here on .length, before defaultValue can
        // apply.
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        // The array is converted to a boxed array so the generic finder can run. The long
        // arguments are autoboxed, and the result is unboxed back to long.
        return findPrevious(ObjectUtils.transformLongArray(sourceArray), currentItem, defaultValue, circular);
    }

    /**
     * Return the next element of the specified long in the given long array.
     *
     * @param circular is the method using circular algorithm:  return the first object if current one is the last
     * @return the next element of the specified long, or {@code defaultValue} if there is none
     */
    public static long findNext(long[] sourceArray, long currentItem, long defaultValue, boolean circular) {
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return findNext(ObjectUtils.transformLongArray(sourceArray), currentItem, defaultValue, circular);
    }

    /**
     * Return the previous element of the specified integer in the given integer array.
     *
     * @param circular is the method using circular algorithm:  return the last object if current one is the first
     * @return the previous element of the specified integer, or {@code defaultValue} if there is none
     */
    public static int findPrevious(int[] sourceArray, int currentItem, int defaultValue, boolean circular) {
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        // Same boxing path as the long overloads, through ObjectUtils.transformIntArray.
        return findPrevious(ObjectUtils.transformIntArray(sourceArray), currentItem, defaultValue, circular);
    }

    /**
     * Return the next element of the specified integer in the given integer array.
     *
     * @param circular is the method using circular algorithm:  return the first object if current one is the last
     * @return the next element of the specified integer, or {@code defaultValue} if there is none
     */
    public static int findNext(int[] sourceArray, int currentItem, int defaultValue, boolean circular) {
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return findNext(ObjectUtils.transformIntArray(sourceArray), currentItem, defaultValue, circular);
    }
}
