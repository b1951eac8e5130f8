package net.jalvovia;

import java.io.IOException;

import kd.a0_2;
import kd.x_2;
import kd.z_2;

import ud.r_2;

/**
 * Пишет HTTP-запрос и читает HTTP-ответ в рамках одного обмена.
 */
public interface HttpCodec {

    //Создает приемник для тела запроса
    r_2 createRequestBody(x_2 request, long contentLength);

    //Пишет заголовки
    void writeRequestHeaders(x_2 request) throws IOException;

    /**
     * Sends the buffered headers; called before waiting on 100-continue.
     */
    void flushRequest() throws IOException;

    /**
     * Called once, after the body is written or skipped.
     */
    void finishRequest() throws IOException;

    //Читает заголовки ответа
    z_2.a_2 readResponseHeaders(boolean expectContinue) throws IOException;

    a0_2 openResponseBody(z_2 response) throws IOException;

    void cancel();
}
