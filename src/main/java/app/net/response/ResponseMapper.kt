package app.net.response

import app.net.model.RawResponse
import kotlinx.serialization.json.JsonElement

/** 将响应信封转换为结果 */
fun interface ResponseMapper<DataBean> {
    /**
     * @param response 解析出的响应信封
     */
    fun map(response: RawResponse<JsonElement>?): Result<DataBean?>?
}
