// Stand-in for the Kotlin stdlib's ArraysKt: K0 is ByteArray.joinToString with prefix, postfix and limit defaulted.
package unnamed;

public final class m7 {
    private m7() {
    }

    public static String K0(byte[] array, String separator, Function1 transform, int mask) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(transform.invoke(array[i]));
        }
        return builder.toString();
    }
}
