/*
 * Intercepts an OkHttp call by opening a new stream on the chain's stream allocation. It passes
 * that stream, with the allocation's connection, to the next interceptor, and the stored client
 * supplies the settings for opening the stream.
 */
package app.network2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.RealInterceptorChain;

public final class ChainInterceptor implements Interceptor {
   public final OkHttpClient client;

   public ChainInterceptor(OkHttpClient client) {
      this.client = client;
   }

   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      // Only a RealInterceptorChain exposes streamAllocation, so the cast is needed.
      RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
      Request request = realInterceptorChain.request();
      StreamAllocation streamAllocation = realInterceptorChain.streamAllocation();
      // Non-GET requests get the more thorough connection health check.
      boolean doExtensiveHealthChecks = !request.method().equals("GET");
      // Java evaluates arguments left to right, so newStream picks a connection before
      // connection() reads it back from the allocation.
      return realInterceptorChain.proceed(request, streamAllocation, streamAllocation.newStream(client, chain, doExtensiveHealthChecks), streamAllocation.connection());
   }
}
