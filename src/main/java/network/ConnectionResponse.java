/*
 * Wraps an open HttpURLConnection to report failed responses as text and to disconnect on close.
 */
package network;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import log.Logger;

public final class ConnectionResponse implements Closeable {
    public final HttpURLConnection connection;

    public ConnectionResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    private boolean isSuccessful() {
        try {
            // Any 2xx code counts as success; for example, 204 / 100 == 2, but 304 / 100 == 3. A
            // failure to read the code counts as unsuccessful.
            return connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns null on success. Otherwise it returns "Unable to fetch <url>. Failed with <code>",
     * followed by each error-body line ending in a newline. If the status or the body cannot be
     * read, the exception's message is returned instead.
     */
    public final String readError() {
        if (isSuccessful()) {
            return null;
        }

        try {
            StringBuilder error = new StringBuilder()
                    .append("Unable to fetch ")
                    .append(connection.getURL())
                    .append(". Failed with ")
                    .append(connection.getResponseCode())
                    .append("\n");

            String separator = "";
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
            StringBuilder errorLines = new StringBuilder();
            try {
                while ((separator = reader.readLine()) != null) {
                    errorLines.append(separator);
                    errorLines.append('\n');
                }
            } finally {
                try {
                    // Close errors are swallowed, so the lines already read are still returned.
                    reader.close();
                } catch (Exception ignored) {
                }
            }

            return error.append(errorLines.toString()).toString();
        } catch (IOException e) {
            Logger.warning("get error failed ", e);
            return e.getMessage();
        }
    }

    @Override
    public final void close() {
        // Disconnecting ends the use of this connection, so read the body or error before calling
        // close.
        connection.disconnect();
    }
}
