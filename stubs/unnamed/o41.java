// Stand-in for Gson's JsonReader under its renamed name, reading through the real Gson JsonReader. A() peeks the next
// token as its JsonToken ordinal plus one (1 BEGIN_ARRAY ... 6 STRING, 7 NUMBER, 8 BOOLEAN, 9 NULL, 10 END_DOCUMENT);
// w() reads a null, y() a string or a number's text.
package unnamed;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

public final class o41 {
    private final JsonReader reader;

    public o41(String text) {
        this.reader = new JsonReader(new StringReader(text));
    }

    public int A() {
        try {
            return reader.peek().ordinal() + 1;
        } catch (IOException e) {
            throw new JsonReadException(e.getMessage());
        }
    }

    public void w() {
        try {
            reader.nextNull();
        } catch (IOException e) {
            throw new JsonReadException(e.getMessage());
        }
    }

    public boolean nextBoolean() {
        try {
            return reader.nextBoolean();
        } catch (IOException e) {
            throw new JsonReadException(e.getMessage());
        }
    }

    public String y() {
        try {
            return reader.nextString();
        } catch (IOException e) {
            throw new JsonReadException(e.getMessage());
        }
    }
}
