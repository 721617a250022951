/*
 * Exercises the ArrayUtils neighbour lookups. findPrevious and findNext return the element beside
 * a given one, and wrap past either end only when the circular flag is true. They return the
 * default for an item not in the array, an empty array or a null array. The long and int overloads
 * follow the same rules, except that they throw on an empty array.
 */
package cn.pelvitia.ln12320.tools;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ArrayUtilsTest {

    private final String[] abc = {"a", "b", "c"};

    @Test
    public void neighboursWrapOnlyWhenCircular() {
        assertEquals("b", ArrayUtils.findPrevious(abc, "c", false));
        assertEquals("c", ArrayUtils.findNext(abc, "b", false));
        assertNull(ArrayUtils.findPrevious(abc, "a", false));
        assertEquals("c", ArrayUtils.findPrevious(abc, "a", true));
        assertNull(ArrayUtils.findNext(abc, "c", false));
        assertEquals("a", ArrayUtils.findNext(abc, "c", true));
    }

    @Test
    public void missingItemOrEmptyArrayGivesTheDefault() {
        assertEquals("z", ArrayUtils.findNext(abc, "x", "z", true));
        assertEquals("z", ArrayUtils.findNext(new String[0], "a", "z", true));
        assertEquals("z", ArrayUtils.findPrevious((String[]) null, "a", "z", true));
    }

    @Test
    public void primitiveOverloadsFollowTheSameRules() {
        // Circular lookup before the first element 1 wraps to the last, 3.
        assertEquals(3L, ArrayUtils.findPrevious(new long[]{1, 2, 3}, 1L, -1L, true));
        assertEquals(-1, ArrayUtils.findNext(new int[]{1, 2, 3}, 3, -1, false));
    }

    /**
     * The object overload returns the default for an empty array, but the int overload throws
     * IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException.class)
    public void primitiveOverloadsRejectAnEmptyArray() {
        ArrayUtils.findNext(new int[0], 1, -1, false);
    }
}
