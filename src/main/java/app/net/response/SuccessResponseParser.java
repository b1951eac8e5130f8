package app.net.response;

import fg.r_2;

import kd.z_2;

import tf.q_2;

public final class SuccessResponseParser
   implements ResponseParser<Boolean> {

    @Override
    public Object parse(z_2 response) {
        r_2.f(response, "response");
        // Yields TRUE when D() holds, and also when s() equals 400.
        return q_2.b(response.D() || response.s() == 400 ? Boolean.TRUE : Boolean.FALSE);
    }
}
