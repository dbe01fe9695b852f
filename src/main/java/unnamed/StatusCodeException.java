/*
 * An IOException that carries an integer status code along with its underlying cause.
 */
package unnamed;

import java.io.IOException;

public final class StatusCodeException extends IOException {
    public final int code;

    public StatusCodeException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }
}
