// Stand-in for an array set (ArraySet-like); its storage is ArrayStorage.
package unnamed;

public class SetStorage extends ArrayStorage {
}
