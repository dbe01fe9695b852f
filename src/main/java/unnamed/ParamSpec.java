/*
 * Holds a name, value, version and flag set in final fields, assigned as passed with no checks.
 */
package unnamed;

import java.util.Set;

public final class ParamSpec {

  public final int version;
  public final String name;
  public final String value;
  public final Set<?> flags;

  public ParamSpec(String name, int version, String value, Set<?> flags) {
    this.version = version;
    this.name = name;
    this.value = value;
    this.flags = flags;
  }
}
