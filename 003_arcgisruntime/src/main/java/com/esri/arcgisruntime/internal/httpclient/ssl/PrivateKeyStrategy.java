package com.esri.arcgisruntime.internal.httpclient.ssl;

import java.net.Socket;
import java.util.Map;

/**
 * A strategy choosing alias to be used for authentication
 * in case of multiple client authentication certificates are available.
 */
public interface PrivateKeyStrategy {

    /**
     * Selects client authentication certificate alias to be used to authenticate session to a given host.
     *
     * @param aliases the map of the received certificate aliases to match.
     * @param socket the socket used for communication
     * @return the selected certificate alias or {@code null} if none of the certificates should be accepted.
     */
    String chooseAlias(
            Map<String, PrivateKeyDetails> aliases,
            Socket socket);

}
