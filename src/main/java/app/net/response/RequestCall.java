package app.net.response;

import ah.u_2;

import tf.q_2;

/** 执行网络请求 */
public interface RequestCall<DataBean> {
    /**
     * @param request 构造好的Request
     */
    q_2<DataBean> request(qb.a_2<u_2> request);
}
