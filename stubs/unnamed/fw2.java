// Stand-in for Gson's TypeToken: the type b.
package unnamed;

import java.lang.reflect.Type;

public final class fw2 {
    public final Type b;

    public fw2(Type b) {
        this.b = b;
    }
}
