/*
 * Hooks into a network call: handle returns the response to use, and onError receives the
 * IOException; both also get the retry count.
 */
package sdk.callback;

import http.HttpRequest;
import http.HttpResponse;

import java.io.IOException;

public interface ResponseHandler {

    HttpResponse handle(int retryCount, net.NetworkClient.Call call, HttpRequest request, HttpResponse response);

    void onError(int retryCount, net.NetworkClient.Call call, HttpRequest request, IOException e);
}
