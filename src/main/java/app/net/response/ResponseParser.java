package app.net.response;

import java.io.IOException;

import kd.z_2;

/** 将response转换为Java Bean */
public interface ResponseParser<DataBean> {
    /**
     * Returns Object rather than DataBean, so callers cast the result.
     */
    Object parse(z_2 response) throws IOException;
}
