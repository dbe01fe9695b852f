// Stand-in for Gson's TypeAdapterFactory.
package unnamed;

public interface zu2 {
    JsonAdapter create(AdapterFactory gson, fw2 type);
}
