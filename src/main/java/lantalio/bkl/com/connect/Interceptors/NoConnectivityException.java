package lantalio.bkl.com.connect.Interceptors;

import java.io.IOException;

/**
 * Signals that no network connection is available.
 */
public class NoConnectivityException extends IOException {

    @Override
    public String getMessage() {
        return "Network not available.";
    }
}
