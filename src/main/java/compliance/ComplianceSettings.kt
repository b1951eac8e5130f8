/*
 * Stores compliance data (two access tokens, a real-name config, a user anti config and an age
 * limit) in LocalStorage as strings or ints, mostly under a timing file name. The cache methods
 * write on a CoroutineRunner coroutine and return its Job, so a caller that reads straight after
 * caching must join that Job first; the getters read synchronously. JSON goes through
 * JsonHolder.json, and encode or decode failures are logged and turned into null or an empty
 * string instead of being thrown. The remaining helpers format countdown text and test a timestamp
 * against a nightly window and the holiday set in SessionState.
 */
package compliance

import compliance.bean.RealNameConfig
import compliance.bean.UserAntiConfig
import app.coroutine.CoroutineRunner
import app.crypto.LocalStorage
import app.json.JsonHolder
import kotlinx.coroutines.Job
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import app.log.Logger
import app.session.SessionState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Caches and reads the compliance settings kept in local storage.
 */
object ComplianceSettings {

    /**
     * An empty token is dropped, so this cannot erase a stored token; clearUserData does that by
     * writing the empty string directly.
     */
    fun cacheAccessTokenV2(accessToken: String): Job {
        return CoroutineRunner.launch {
            if (accessToken.isEmpty()) {
                return@launch
            }
            LocalStorage.putString(
                "access_token_v2",
                accessToken,
                TimingFileNames.timingFileName()
            )
        }
    }

    fun getAccessTokenV2(): String {
        return LocalStorage.getString(
            "access_token_v2",
            "", TimingFileNames.timingFileName()
        )
    }

    var cachedRealNameConfig: RealNameConfig? = null

    /**
     * Written to the default file rather than the timing file, matching getRealNameConfig; if
     * encoding fails nothing is written and the previous value stays.
     */
    fun cacheRealNameConfig(realNameConfig: RealNameConfig): Job {
        return CoroutineRunner.launch {
            var realNameTipStr: String? = null
            try {
                realNameTipStr = JsonHolder.json.encodeToString(realNameConfig)
            } catch (e: Exception) {
                Logger.error(
                    "TapJson",
                    throwable = e
                )
            }
            if (realNameTipStr != null) {
                LocalStorage.putString("realNameTipKey", realNameTipStr)
            }
        }
    }

    /**
     * Null when nothing or an empty string is stored, or when the stored JSON no longer decodes
     * into RealNameConfig.
     */
    fun getRealNameConfig(): RealNameConfig? {
        val realNameTipStr: String? = LocalStorage.getStringOrNull("realNameTipKey")
        return if (realNameTipStr.isNullOrEmpty()) {
            null
        } else {
            try {
                JsonHolder.json.decodeFromString<RealNameConfig>(realNameTipStr)
            } catch (e: Exception) {
                Logger.error("TapJson", throwable = e)
                null
            }
        }
    }

    /**
     * An empty stored value reads back as null; cacheUserAntiConfig writes one when encoding
     * fails, and clearUserData writes one on clear.
     */
    fun getUserAntiConfig(): UserAntiConfig? {
        val userAntiConfigStr: String = LocalStorage.getString(
            "userAntiConfigKey",
            "", TimingFileNames.timingFileName()
        )
        return if (userAntiConfigStr.isNullOrEmpty()) {
            null
        } else {
            try {
                return JsonHolder.json.decodeFromString<UserAntiConfig>(userAntiConfigStr)
            } catch (e: Exception) {
                Logger.error("TapJson", throwable = e)
                null
            }
        }
    }

    fun cacheUserAntiConfig(config: UserAntiConfig): Job {
        return CoroutineRunner.launch {
            // Starting from an empty string means a failed encode still writes, replacing any
            // earlier config with an empty value.
            var userAntiConfigStr: String? = ""
            try {
                userAntiConfigStr = JsonHolder.json.encodeToString(config)
            } catch (e: Exception) {
                Logger.error("TapJson", throwable = e)
            }
            LocalStorage.putString(
                "userAntiConfigKey",
                userAntiConfigStr ?: "", TimingFileNames.timingFileName()
            )
        }
    }


    /**
     * Synchronously resets the given user's timing file: empty strings for both tokens and the
     * config, and -1 for the age limit, which getAccessTokenWithAge reports as its default.
     */
    fun clearUserData(userId: String) {
        LocalStorage.putString(
            "access_token",
            "", TimingFileNames.timingFileName(userId)
        )
        LocalStorage.putString(
            "access_token_v2",
            "", TimingFileNames.timingFileName(userId)
        )
        LocalStorage.putString(
            "userAntiConfigKey",
            "", TimingFileNames.timingFileName(userId)
        )
        LocalStorage.putInt(
            "age_limit",
            -1, TimingFileNames.timingFileName(userId)
        )
    }


    /**
     * Narrower than clearUserData: the v2 token and the user anti config stay in place.
     */
    fun clearAccessToken(userId: String) {
        LocalStorage.putString(
            "access_token",
            "", TimingFileNames.timingFileName(userId)
        )
        LocalStorage.putInt(
            "age_limit",
            -1, TimingFileNames.timingFileName(userId)
        )
    }

    /**
     * Returns the given title and description as the tip texts; a missing one is empty.
     */
    fun getTipInfo(remainSeconds: Int, title: String?, description: String?): Map<String, Any> {
        val map = HashMap<String, Any>()
        map["title"] = title ?: ""
        map["description"] = description ?: ""
        return map
    }


    /**
     * Reads the current timing file; a missing or cleared entry gives ("", -1).
     */
    fun getAccessTokenWithAge(): Pair<String, Int> {
        val age = LocalStorage.getInt(
            "age_limit",
            -1, TimingFileNames.timingFileName()
        )
        val cachedAccessToken = LocalStorage.getString(
            "access_token",
            "", TimingFileNames.timingFileName()
        )
        return Pair(cachedAccessToken, age)
    }

    /**
     * Example: 125 remaining seconds puts ceil(125 / 60) = 3 in place of the placeholder, while 45
     * seconds puts "45". Text without the placeholder comes back unchanged in both branches.
     */
    fun formatDescription(description: String, remainSeconds: Int): String {
        var result = description
        if (remainSeconds < 60) {
            val index = description.indexOf("# \${remaining} #")
            if (index >= 0) {
                val prefix = description.substring(0, index)
                // Splitting at the placeholder limits the unit swap to the text from the
                // placeholder on, so an earlier occurrence of that unit is left as is.
                val suffix = description.substring(index)
                // Under a minute the placeholder takes seconds and the minute unit after it becomes seconds
                result = prefix + suffix.replace("# \${remaining} #", remainSeconds.toString())
                    .replace("\u5206\u949f", "\u79d2")
            }
        } else {
            // Whole minutes, rounded up
            result = description.replace(
                "# \${remaining} #",
                Math.ceil(remainSeconds * 1.0 / 60).toInt().toString()
            )
        }
        return result
    }

    /**
     * Both times are "HH:mm" strings set on the calendar day of compareTime in the default time
     * zone, so the window cannot run past midnight: if the end is earlier than the start, no time
     * matches and the result is 0. Example: window 22:00 to 23:30 with compareTime at 22:10 gives
     * 80 × 60 = 4800 seconds.
     */
    fun getNightStrictRemainingSeconds(nightStrictStartTime: String,nightStrictEndTime: String,compareTime: Long): Int {
        // The return inside this block returns from the whole function; a parse exception is
        // caught by runCatching and falls through to the final 0.
        runCatching {
            val compareDate = Date(compareTime)
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val sdfFull = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val date = sdf.format(compareDate)
            val startDateStr = "$date $nightStrictStartTime"
            val endDateStr = "$date $nightStrictEndTime"
            val startDate = sdfFull.parse(startDateStr)
            val endDate =  sdfFull.parse(endDateStr)
            val startTime = startDate?.time ?: 0L
            val endTime = endDate?.time ?: 0L
            // Both bounds are inclusive, so exactly at the end time the result is 0.
            return if (compareTime >= startTime && compareTime <= endTime) {
                ((endTime - compareTime) / 1000).toInt()
            } else {
                0
            }
        }
        return 0
    }

    /**
     * Formats compareTime as a "yyyy-MM-dd" day in the default time zone and checks it against
     * SessionState.antiSet, so the set must hold dates in exactly that form.
     */
    fun isHolidayDate(compareTime: Long):Boolean{
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val formatDate = sdf.format(compareTime)
        val holidays = SessionState.antiSet
        return holidays.contains(formatDate)
    }


}
