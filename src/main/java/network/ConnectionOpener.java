/*
 * Opens a GET connection to the given URL and connects before wrapping it, so host and network
 * errors surface here as IOException.
 */
package network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ConnectionOpener implements NetworkFetcher {
    public final ConnectionResponse fetch(String urlString) throws IOException {
        HttpURLConnection con = (HttpURLConnection) (new URL(urlString)).openConnection();
        con.setRequestMethod("GET");
        con.connect();

        return new ConnectionResponse(con);
    }
}
