/*
 * Checks PayResult parsing of key={value} parts joined by semicolons. The status and result come
 * out without their outer braces, even when the result holds braces and semicolons itself. Absent
 * parts, and a null input, read as null.
 */
package cn.pelvitia.ln12320.tools.payutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PayResultTest {

    @Test
    public void readsTheStatusAndAResultThatHoldsBracesAndSemicolons() {
        // The result value contains a semicolon and a nested {a}, yet is read whole up to its
        // matching brace.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"1\";sign={a}&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"1\";sign={a}&success=\"true\"", paid.getResult());
    }

    @Test
    public void aMissingPartReadsAsNull() {
        // The parts may come in any order, and this one has no result part.
        PayResult pending = new PayResult("memo={处理中};resultStatus={8000}");
        assertEquals("8000", pending.getResultStatus());
        assertNull(pending.getResult());
        assertNull(new PayResult(null).getResultStatus());
    }
}
