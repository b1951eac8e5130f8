package app.net.response

import app.net.model.RawResponse
import kotlinx.serialization.json.JsonElement

/** 执行网络请求 */
fun interface RequestCall<DataBean> {
    /**
     * @param request 构造好的Request
     */
    fun request(request: RawResponse<JsonElement>?): Result<DataBean?>?
}
