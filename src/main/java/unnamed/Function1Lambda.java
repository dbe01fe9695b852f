/*
 * Function1 lambda group. Kind 3, the only kind the code creates, turns one byte into two lowercase hex digits.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class Function1Lambda implements Function1 {
    public Function1Lambda(int kind) {
    }

    @Override
    public final Object invoke(Object value) {
        return String.format("%02x", ((Byte) value) & 0xff);
    }
}
