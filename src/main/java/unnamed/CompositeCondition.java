/*
 * Combines child conditions with AND or OR. Matching short-circuits over the children in order.
 * describe renders the tree as text, and getFlattenedConditions collects the leaves of all nested
 * children once and caches them. Equality and hashing depend on the operator and the ordered child
 * list.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Composite condition for boolean logic expressions.
 */
public final class CompositeCondition extends Condition {
    public static final int AND = 1;
    public static final int OR = 2;
    /**
     * A copy of the constructor's list, so later changes to the caller's list do not reach this
     * condition.
     */
    public final ArrayList children;
    public final int operator;
    /**
     * Lazily built cache for getFlattenedConditions; children never change after construction, so
     * it is never rebuilt.
     */
    public ArrayList leaves;

    public CompositeCondition(final int operator, final List filters) {
        this.children = new ArrayList<>(filters);
        this.operator = operator;
    }

    @Override
    public String describe() {
        final StringBuilder sb = new StringBuilder();
        final ArrayList children = this.children;
        boolean flat = true;
        // flat stays true only when no direct child is itself a CompositeCondition.
        for (int size = children.size(), i = 0; i < size; ++i) {
            if (children.get(i) instanceof CompositeCondition) {
                flat = false;
                break;
            }
        }
        // A flat conjunction is described by its children's descriptions alone.
        if (flat && this.isAnd()) {
            for (int size = this.children.size(), j = 0; j < size; ++j) {
                sb.append(((Condition) this.children.get(j)).describe());
            }
            return sb.toString();
        }
        // Otherwise prints the operator, then the children's toString results joined by commas in
        // parentheses, such as or(A,B) for children printing as A and B.
        sb.append(this.getOperatorAsString());
        sb.append("(");
        sb.append(TextUtils.join(",", this.children));
        return sb.append(")").toString();
    }

    @Override
    public List getConditions() {
        return Collections.unmodifiableList(this.children);
    }

    @Override
    public List getFlattenedConditions() {
        if (this.leaves != null) {
            return Collections.unmodifiableList(this.leaves);
        }
        this.leaves = new ArrayList();
        final ArrayList children = this.children;
        for (int size = children.size(), i = 0; i < size; ++i) {
            // Each child adds its own flattened list, so nested composites expand recursively into
            // one ordered list of leaves.
            this.leaves.addAll(((Condition) children.get(i)).getFlattenedConditions());
        }
        return Collections.unmodifiableList(this.leaves);
    }

    @Override
    public boolean matches(final Item item) {
        final ArrayList children = this.children;
        // Any operator other than 1 is handled as OR. An empty AND matches every item, and an
        // empty OR matches none.
        if (this.isAnd()) {
            for (int size = children.size(), i = 0; i < size; ++i) {
                if (!((Condition) children.get(i)).matches(item)) {
                    return false;
                }
            }
            return true;
        }
        for (int size = children.size(), i = 0; i < size; ++i) {
            if (((Condition) children.get(i)).matches(item)) {
                return true;
            }
        }
        return false;
    }

    private String getOperatorAsString() {
        switch (this.operator) {
            default: {
                throw null;
            }
            case AND: {
                return "and";
            }
            case OR: {
                return "or";
            }
        }
    }

    public boolean isAnd() {
        return this.operator == 1;
    }

    @Override
    public boolean equals(final Object o) {
        return o != null && o instanceof CompositeCondition && this.operator == ((CompositeCondition)o).operator && this.children.equals(((CompositeCondition)o).children);
    }

    @Override
    public int hashCode() {
        // Mixes a constant seed with the operator's hash and the child list's hash, the same
        // fields equals compares.
        return (37 * 31 + ProtoSwitch.hashOf(this.operator)) * 31 + this.children.hashCode();
    }

    @Override
    public String toString() {
        return this.describe();
    }
}
