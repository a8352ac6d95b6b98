package token;

import java.util.UUID;

/**
 * A fresh random token for one request.
 */
public class RequestToken {

    public static String get() {
        return UUID.randomUUID().toString();
    }
}
