/*
 * Performs the actual exchange on the chain's HttpCodec. It writes the request headers, writes the
 * body only when f_2.b accepts the request's f() value and a body exists, then finishes the
 * request and reads the response headers. For "Expect: 100-continue" it reads an early response
 * before deciding whether to send the body, and it re-reads once past a 100 status. It then
 * attaches a body, taken from ld.c_2.c for a web-socket 101 or opened from the codec otherwise. A
 * "close" Connection value or a 204/205 with a positive length is handled before returning.
 */
package net.jalvovia;

import java.io.IOException;
import java.net.ProtocolException;

import kd.a0_2;
import kd.s_2;
import kd.x_2;
import kd.z_2;

import net.jalvovia.f_2;
import net.jalvovia.g_2;

import ud.l_2;
import ud.r_2;

/*
 * Последний интерцептор цепочки: пишет запрос в сеть и читает ответ сервера.
 */
public final class CallServerInterceptor implements s_2 {
    /**
     * Changes behaviour only when the status is 101.
     */
    private final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public z_2 a(s_2.a_2 chain) throws IOException {
        z_2.a_2 responseBuilder = null;
        a0_2 body;
        g_2 realChain = (g_2) chain;
        HttpCodec httpCodec = realChain.h();
        nd.g_2 streamAllocation = realChain.j();
        nd.c_2 connection = (nd.c_2) realChain.f();
        x_2 request = realChain.request();
        // Taken before any bytes are written and set through q() on each built response, alongside
        // a second timestamp passed to o() after the headers are read.
        long currentTimeMillis = System.currentTimeMillis();
        realChain.g().o(realChain.e());
        httpCodec.writeRequestHeaders(request);
        realChain.g().n(realChain.e(), request);
        if (f_2.b(request.f()) && request.a() != null) {
            // The headers are flushed and a response is read with expectContinue true; a null
            // builder leads to writing the body, while a non-null one skips it.
            if ("100-continue".equalsIgnoreCase(request.c("Expect"))) {
                httpCodec.flushRequest();
                realChain.g().s(realChain.e());
                responseBuilder = httpCodec.readResponseHeaders(true);
            }
            if (responseBuilder == null) {
                realChain.g().m(realChain.e());
                // Closing bufferedSink flushes its buffer through CountingSink, so bytesWritten is
                // complete by the time it is passed to l().
                CountingSink countingSink = new CountingSink(httpCodec.createRequestBody(request, request.a().a()));
                ud.d_2 bufferedSink = l_2.a(countingSink);
                request.a().e(bufferedSink);
                bufferedSink.close();
                realChain.g().l(realChain.e(), countingSink.bytesWritten);
            } else if (!connection.n()) {
                streamAllocation.j();
            }
        }
        // Runs on every path, including when the body was skipped after an early response.
        httpCodec.finishRequest();
        // A builder already obtained in the 100-continue step is reused instead of reading the
        // headers a second time.
        if (responseBuilder == null) {
            realChain.g().s(realChain.e());
            responseBuilder = httpCodec.readResponseHeaders(false);
        }
        z_2 response = responseBuilder.p(request).h(streamAllocation.d().k()).q(currentTimeMillis).o(System.currentTimeMillis()).c();
        int code = response.s();
        // A 100 status is interim, so the headers are read once more and the response is rebuilt
        // with the same request and start timestamp.
        if (code == 100) {
            response = httpCodec.readResponseHeaders(false).p(request).h(streamAllocation.d().k()).q(currentTimeMillis).o(System.currentTimeMillis()).c();
            code = response.s();
        }
        realChain.g().r(realChain.e(), response);
        if (this.forWebSocket && code == 101) {
            responseBuilder = response.E();
            body = ld.c_2.c;
        } else {
            responseBuilder = response.E();
            body = httpCodec.openResponseBody(response);
        }
        z_2 result = responseBuilder.b(body).c();
        // Either of the two "close" Connection lookups leads to streamAllocation.j() before the
        // response is returned.
        if ("close".equalsIgnoreCase(result.N().c("Connection")) || "close".equalsIgnoreCase(result.x("Connection"))) {
            streamAllocation.j();
        }
        // 204 and 205 carry no body, so a positive length such as 12 throws "HTTP 204 had non-zero
        // Content-Length: 12"; zero or negative values pass.
        if ((code == 204 || code == 205) && result.a().i() > 0) {
            throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + result.a().i());
        }
        return result;
    }

    /**
     * Adds byteCount only after super.S returns, so a write that throws is not counted.
     */
    static final class CountingSink extends ud.g_2 {
        long bytesWritten;

        CountingSink(r_2 delegate) {
            super(delegate);
        }

        @Override
        public void S(ud.c_2 source, long byteCount) throws IOException {
            super.S(source, byteCount);
            this.bytesWritten += byteCount;
        }
    }
}
