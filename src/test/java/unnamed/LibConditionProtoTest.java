/*
 * Tests condition composition and a generated message class. Leaf conditions match Names sets that
 * contain their name and count how often they are asked. Those counts let the composite test check
 * short-circuiting alongside AND/OR results, describe output, flattening and equality. The second
 * test checks the default WatchTargetChange values and what dispatchMethod returns for each method
 * constant.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibConditionProtoTest {
    /** A leaf matching items that hold its name; counts its match calls. */
    static final class Leaf extends Condition {
        final String name;
        int calls;
        Leaf(String name) { this.name = name; }
        @Override public String describe() { return name; }
        /**
         * Both getConditions and getFlattenedConditions return a list holding only the leaf
         * itself.
         */
        @Override public List getConditions() { return getFlattenedConditions(); }
        @Override public List getFlattenedConditions() { return Collections.singletonList(this); }
        /**
         * Counts every call, so a test can tell whether a composite skipped this leaf.
         */
        @Override public boolean matches(Item item) { calls++; return ((Names) item).contains(name); }
        @Override public String toString() { return name; }
    }

    /**
     * A set of names that also serves as an Item, which is the type Leaf.matches casts to.
     */
    static final class Names extends java.util.HashSet<String> implements Item {
        Names(String... names) { super(Arrays.asList(names)); }
    }

    @Test
    public void compositeMatchesDescribesAndFlattens() {
        Leaf a = new Leaf("a"), b = new Leaf("b"), c = new Leaf("c");
        CompositeCondition and = new CompositeCondition(CompositeCondition.AND, Arrays.asList(b, c));
        // The result is or(a, and(b, c)).
        CompositeCondition or = new CompositeCondition(CompositeCondition.OR, Arrays.asList(a, and));
        // b and c together satisfy the AND branch, while b alone satisfies neither branch.
        assertTrue(or.matches(new Names("b", "c")));
        assertFalse(or.matches(new Names("b")));
        // OR wraps its children's descriptions in or(...) with commas between them, while AND
        // joins them with no separator, giving bc.
        assertEquals("or(a,bc)", or.describe());
        // Flattening lists the leaves in order and drops the nested AND node.
        assertEquals(Arrays.asList(a, b, c), or.getFlattenedConditions());
        c.calls = 0;
        // a matches first, so the OR returns without evaluating the AND branch and c is never
        // asked.
        assertTrue(or.matches(new Names("a")));
        assertEquals(0, c.calls); // short-circuit
        CompositeCondition same = new CompositeCondition(CompositeCondition.OR, Arrays.asList(a, and));
        // Equality and hash codes follow the operator and the child list rather than object
        // identity.
        assertEquals(or, same);
        assertEquals(or.hashCode(), same.hashCode());
        assertNotEquals(or, new CompositeCondition(CompositeCondition.AND, Arrays.asList(a, and)));
    }

    @Test
    public void watchTargetChangeDefaultsAndDispatch() {
        WatchTargetChange change = WatchTargetChange.getDefaultInstance();
        assertEquals("", change.getDocument());
        assertSame(Timestamp.getDefaultInstance(), change.getReadTime());
        assertTrue(change.getRemovedTargetIdsList().isEmpty());
        // GET_MEMOIZED_IS_INITIALIZED answers the byte 1, and SET_MEMOIZED_IS_INITIALIZED answers
        // null.
        assertEquals((byte) 1, change.dispatchMethod(GeneratedMessage.GET_MEMOIZED_IS_INITIALIZED));
        assertNull(change.dispatchMethod(GeneratedMessage.SET_MEMOIZED_IS_INITIALIZED));
        // The message info built for this type holds four objects.
        assertEquals(4, ((RawMessageInfo) change.dispatchMethod(GeneratedMessage.BUILD_MESSAGE_INFO)).objects.length);
        assertNotSame(change, (WatchTargetChange) change.dispatchMethod(GeneratedMessage.NEW_MUTABLE_INSTANCE));
        assertTrue(((MessageBuilder) change.dispatchMethod(GeneratedMessage.NEW_BUILDER)).instance instanceof WatchTargetChange);
        assertSame(change, change.dispatchMethod(GeneratedMessage.GET_DEFAULT_INSTANCE));
        Object parser = change.dispatchMethod(GeneratedMessage.GET_PARSER);
        // The parser is created once and the same instance is returned on every later request.
        assertSame(parser, change.dispatchMethod(GeneratedMessage.GET_PARSER));
        assertThrows(UnsupportedOperationException.class, () -> change.dispatchMethod(7));
    }
}
