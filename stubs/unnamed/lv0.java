// Stand-in for a media playlist's segment (initialization) reference; no member is used.
package unnamed;

public class lv0 {
}
