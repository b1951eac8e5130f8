/*
 * Turns a raw response into a Result; Request calls it once per attempt.
 */
package app.net.response

import app.net.http.HttpResponse

/** 将response转换为Java Bean */
interface ResponseParser<DataBean> {
    fun parse(response: HttpResponse): Result<DataBean?>
}
