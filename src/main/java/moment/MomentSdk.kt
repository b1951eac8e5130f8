/*
 * The callback sits in the companion, so one is shared process-wide, and it is null until
 * assigned.
 */
package moment

/** The moment page's notices to the game (a code and a message) go to the callback the game sets. */
class MomentSdk {
    fun interface NoticeCallback {
        fun onResult(code: Int, message: String?)
    }

    companion object {
        var noticeCallback: NoticeCallback? = null
    }
}
