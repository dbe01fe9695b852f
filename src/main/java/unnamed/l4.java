/*
 * Function1 lambda group. Kind 3, the only kind the code creates, turns one byte into two lowercase hex digits.
 */
package unnamed;

public final class l4 implements Function1 {
    public l4(int kind) {
    }

    @Override
    public final Object invoke(Object value) {
        return String.format("%02x", ((Byte) value) & 0xff);
    }
}
