package network;

import java.util.LinkedHashMap;

/**
 * Request parameters in the order they were put, sent as the request's form or query values.
 */
public class RequestParams extends LinkedHashMap<String, String> {
}
