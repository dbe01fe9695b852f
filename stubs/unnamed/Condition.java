// Stand-in for a query filter base. A leaf describes itself, matches an item, has value equality
// and returns a list holding itself as its flattened conditions.
package unnamed;

import java.util.List;

public abstract class Condition {
    public abstract String describe();

    public abstract List getConditions();

    public abstract List getFlattenedConditions();

    public abstract boolean matches(Item item);
}
