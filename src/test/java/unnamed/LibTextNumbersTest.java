/*
 * Tests an array-backed collection view that supports reads and removals but rejects adds, base-2
 * helpers for doubles, a regex wrapper that must match whole strings, and a tokenizer that skips
 * block comments. The storage helper fills values and size directly, so each view sees exactly the
 * given elements.
 */
package unnamed;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibTextNumbersTest {
    private static SetStorage storage(Object... values) {
        SetStorage set = new SetStorage();
        set.values = values.clone();
        set.size = values.length;
        return set;
    }

    @Test
    public void arraySetViewReadsRemovesAndRejectsAdds() {
        // removeAll, retainAll and remove edit the backing storage through the view, while add is
        // rejected with UnsupportedOperationException.
        ArraySetCollection view = new ArraySetCollection(storage("a", "b", "c"));
        assertTrue(view.removeAll(Arrays.asList("a", "b")));
        assertArrayEquals(new Object[] {"c"}, view.toArray());
        ArraySetCollection kept = new ArraySetCollection(storage("a", "b", "c"));
        assertTrue(kept.retainAll(Arrays.asList("b")));
        assertEquals(Arrays.asList("b"), Arrays.asList(kept.toArray(new String[0])));
        assertTrue(kept.containsAll(Arrays.asList("b")) && !kept.contains("a"));
        assertTrue(kept.remove("b") && kept.isEmpty());
        java.util.Iterator it = new ArraySetCollection(storage("x")).iterator();
        assertEquals("x", it.next());
        assertFalse(it.hasNext());
        assertThrows(UnsupportedOperationException.class, () -> view.add("d"));
    }

    @Test
    public void log2CeilingAndDoubleTests() {
        // log2Ceiling gives the smallest n with 2^n ≥ x. For example, 8 gives 3 and 9 gives 4.
        // 0.75 gives 0 because 2^-1 = 0.5 is too small, and the smallest positive double gives
        // -1074.
        assertEquals(3, Log2Utils.log2Ceiling(8.0));
        assertEquals(4, Log2Utils.log2Ceiling(9.0));
        assertEquals(-1074, Log2Utils.log2Ceiling(Double.MIN_VALUE));
        assertEquals(0, Log2Utils.log2Ceiling(0.75));
        assertTrue(Log2Utils.isPowerOfTwo(0.25));
        assertFalse(Log2Utils.isPowerOfTwo(3.0));
        assertTrue(Log2Utils.isWholeNumber(3.0));
        assertFalse(Log2Utils.isWholeNumber(2.5));
        // Zero is outside the accepted range and is rejected with the exact message shown.
        IllegalArgumentException e =
                assertThrows(IllegalArgumentException.class, () -> Log2Utils.log2Ceiling(0.0));
        assertEquals("x must be positive and finite", e.getMessage());
    }

    @Test
    public void regexMatchesWholeString() {
        SerializableRegex regex = new SerializableRegex("[a-z]+\\d");
        assertTrue(regex.matches("abc1"));
        // A trailing space makes the match fail, so the pattern must cover the whole input, not
        // just a prefix.
        assertFalse(regex.matches("abc1 "));
        assertEquals("[a-z]+\\d", regex.toString());
    }

    private static ParsableBytes bytes(String text) {
        ParsableBytes reader = new ParsableBytes();
        reader.data = text.getBytes(StandardCharsets.UTF_8);
        reader.limit = reader.data.length;
        return reader;
    }

    @Test
    public void tokenizerSkipsCommentsAndReadsTokens() {
        ParsableBytes reader = bytes("/* x */ color:red");
        StringBuilder buffer = new StringBuilder();
        // The leading block comment and the space are skipped, ':' comes back as a
        // single-character token between the two words, and null marks the end of input.
        assertEquals("color", SsmlTokenizer.readTokenOrChar(reader, buffer));
        assertEquals(":", SsmlTokenizer.readTokenOrChar(reader, buffer));
        assertEquals("red", SsmlTokenizer.readTokenOrChar(reader, buffer));
        assertNull(SsmlTokenizer.readTokenOrChar(reader, buffer));
        reader = bytes("a /* unclosed");
        // After a word followed by an unclosed comment, the next read returns null rather than any
        // comment text.
        assertEquals("a", SsmlTokenizer.readTokenOrChar(reader, buffer));
        assertNull(SsmlTokenizer.readTokenOrChar(reader, buffer));
    }
}
