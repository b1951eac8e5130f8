/*
 * Records each request on the shared client's recorder and commits it, then returns a builder made
 * from the chain's existing response.
 */
package http.interceptor;

import netclient.NetworkClient;

import netchain.Chain;

import netresponse.Response2;

import java.io.IOException;

import source.ResponseProvider;

public class NetworkInterceptor implements ResponseProvider {
    @Override
    public Response2.Builder fetchResponse(Chain chain) throws IOException {
        NetworkClient.getInstance().getRecorder().record(chain.request());
        NetworkClient.getInstance().getRecorder().commit();
        return chain.response().newBuilder();
    }
}
