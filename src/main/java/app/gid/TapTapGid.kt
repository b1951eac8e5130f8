/*
 * Resolves a device id, the gid, for the configured region and keeps it in memory, in per-region
 * storage and in the injected cache. initialize first loads any stored id (moving a legacy one
 * into per-region storage) and publishes it. It then queries an advertising id, passes that id and
 * the cached gid to ThemisLite, and posts any non-empty metadata ThemisLite reports to
 * device/v1/query on a background coroutine. A non-empty id in the reply replaces gid, is saved
 * for the region and published with source 2, while stored ids are published with source 1.
 */
package app.gid

import ac.AdvertisingIdHelper
import android.content.Context
import app.json.JsonHolder
import com.taptap.sdk.gid.internal.bean.TapGid
import com.taptap.sdk.gid.internal.bean.TapThemisData
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.themis.lite.ThemisLite
import db.Cache
import fe.TimingHandler
import gb.Analytics
import sdk.options.TapTapSdkOptions2
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.decodeFromJsonElement
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pb.Logger
import wb.TapCoreSdk
import xb.Request
import app.net.response.ExponentialBackoff
import app.net.response.NetworkRetryPolicy
import app.net.response.ResponseParser2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A process-wide singleton whose setup body runs at most once, guarded by the compare-and-set on
 * initialized.
 */
internal object TapTapGid : KoinComponent {
    private lateinit var appContext: Context

    // 0 = CN, 1 = overseas
    private var regionType = 0

    /**
     * Volatile because the Themis callback coroutine writes it while callers may read it from
     * other threads; it stays null until a stored or fetched id exists.
     */
    @Volatile
    var gid: String? = null
    private val initialized = AtomicBoolean(false)
    private var clientId = ""
    private var clientToken = ""

    /**
     * Built on first use, which is inside applyThemisData after initialize has set regionType, so
     * the host reflects the configured region; later changes to regionType would not reach it.
     */
    private val coreSdk by lazy {
        TapCoreSdk.builder("TapSDKCore", "4.4.3")
            .apiHost(getApiHost())
            .build()
    }

    private val cache by inject<Cache>()

    /**
     * Reset in initialize; every "cost" figure in the logs is milliseconds since that reset.
     */
    private var startTime = System.currentTimeMillis()

    /**
     * Chooses among four hosts by the RND flag and region; any regionType other than 1 gets the
     * region-0 host.
     */
    private fun getApiHost(): String {
        val isEnableRndEnv = TapTapKit.isRND()
        return if (isEnableRndEnv) {
            if (regionType == 1) "gid.api.xdrnd.com" else "gid.api.xdrnd.cn"
        } else {
            if (regionType == 1) "gid.tapapis.com" else "gid.tapapis.cn"
        }
    }

    private fun getDataHost(): String {
        return if (regionType == 1) "gid-data.tapapis.com" else "gid-data.tapapis.cn"
    }

    /**
     * Turns the advertising id into an "O:" or "G:" prefixed string, or null, and hands it to
     * startQueryThemisData; an unknown region only logs and tracks, so no network lookup happens
     * and gid keeps whatever initGidCache loaded.
     */
    private fun startQueryAdid() {
        Logger.info("TapTapGid", "startQueryADID")
        when (regionType) {
            0 -> {
                AdvertisingIdHelper.queryOaid {
                    // For example "abc123" becomes "O:abc123", while "" or "0000-0000" become
                    // null.
                    var currentADID = if (it.isNullOrEmpty() || isZeroGid(it)) {
                        null
                    } else {
                        "O:$it"
                    }

                    Logger.info("TapTapGid", "queryOAID: $currentADID, cost: ${System.currentTimeMillis() - startTime}ms")
                    Analytics.instance.track("query_oaid", mapOf("oaid" to currentADID))

                    startQueryThemisData(currentADID)
                }
            }

            1 -> {
                AdvertisingIdHelper.queryGaid {
                    // The safe calls cover both a null result and a null gaid field, and either
                    // case yields null.
                    var currentADID: String? =
                        if (!it?.gaid.isNullOrEmpty() && !isZeroGid(it?.gaid)) {
                            "G:${it?.gaid}"
                        } else {
                            null
                        }

                    Logger.info(
                        "TapTapGid",
                        "queryGAID: $it, cost: ${System.currentTimeMillis() - startTime}ms"
                    )
                    Analytics.instance.track("query_gaid", mapOf("gaid" to currentADID))
                    startQueryThemisData(currentADID)
                }
            }

            else -> {
                Logger.info(
                    "TapTapGid",
                    "Wrong configuration [regionType], please check whether the initialization parameter regionType is correct"
                )
                Analytics.instance.track("query_adid_wrong", mapOf("message" to "Wrong configuration RegionType[$regionType]"))
            }
        }
    }

    /**
     * Returns before any request when data or its metadata is null or empty.
     */
    private fun applyThemisData(data: TapThemisData?) {
        val metadata = data?.a()
        if (metadata.isNullOrEmpty()) {
            return
        }

        val requestBody = JSONObject().apply {
            put("platform", "android")
            put("metadata", metadata)
        }
        // The request runs on the application scope, so the Themis callback returns without
        // waiting on the network.
        TapTapKit.tapApplicationScope.launch {
            val request = coreSdk.request("device/v1/query")
                .body(requestBody)
                .retryPolicy(ExponentialBackoff())
            Request(
                request,
                ResponseParser2 { element ->
                    element?.let {
                        // A body that does not decode as TapGid is logged and turned into null
                        // rather than thrown out of the parser.
                        try {
                            JsonHolder.instance.json.decodeFromJsonElement<TapGid>(it)
                        } catch (e: Exception) {
                            Logger.warn("TapJson", throwable = e)
                            null
                        }
                    }
                },
                NetworkRetryPolicy(request.retryPolicy)
            ).execute(600L).onSuccess<TapGid> { responseData ->
                Logger.info(
                    "TapTapGid",
                    "queryGid onSuccess, response = $responseData, cost:" + " ${System.currentTimeMillis() - startTime}ms"
                )
                val newGid = responseData.a()
                Analytics.instance.track("http_successful", mapOf("data" to responseData.toString(), "id" to newGid))
                // A missing or empty id in the reply leaves the current gid, storage and listeners
                // untouched.
                if (!newGid.isNullOrEmpty()) {
                    gid = newGid
                    TapGidStorage.saveGid(regionType, newGid)
                    notifyUpdateCallbacks(2, newGid)
                }
                Logger.info(
                    "TapTapGid",
                    "queryGid onSuccess, newGid = $newGid, cost:" + " ${System.currentTimeMillis() - startTime}ms"
                )
            }.onFailure {
                Logger.info("TapTapGid", "queryGid onError, responseError = $it")
                Analytics.instance.track("http_failure", mapOf("throwable" to it.message.toString()))
            }
        }
    }

    private fun startQueryThemisData(adid: String?) {
        Logger.info("TapTapGid", "startQueryThemisData currentADID: $adid")
        // Snapshot of gid at call time, passed to ThemisLite as the cached id; an empty string
        // stands for none, as it does for a missing adid.
        val gidOfCache = gid
        // The last two flags are true only for region 0 and region 1 respectively.
        ThemisLite.InitThemis(getDataHost(), object : TimingHandler {
            override fun onOaid(oaid: String?) {
                Logger.info("TapTapGid", "ThemisRemote getThemisOAID: $oaid")
            }

            override fun onThemisOneIdData(data: String?) {
                Logger.info(
                    "TapTapGid",
                    "ThemisRemote getThemisOneIDData: $data, cost: ${System.currentTimeMillis() - startTime}ms"
                )
                // Null data ends the chain here; an empty string carries on as null metadata,
                // which applyThemisData then ignores.
                if (data == null) {
                    return
                }
                val metadata: TapThemisData? =
                    if (data.isEmpty()) {
                        null
                    } else {
                        try {
                            JsonHolder.instance.json.decodeFromString<TapThemisData?>(data)
                        } catch (e: Exception) {
                            Logger.warn("TapJson", throwable = e)
                            null
                        }
                    }
                applyThemisData(metadata)
            }
        }, 5000L, adid ?: "", gidOfCache ?: "", regionType == 0, regionType == 1)
    }

    /**
     * True for strings made only of '0' and '-', including the empty string; null yields false
     * through the == true comparison.
     */
    private fun isZeroGid(gid: String?): Boolean {
        return try {
            gid?.matches("^[0\\-]*$".toRegex()) == true
        } catch (e: Exception) {
            Logger.error("TapTapGid", e)
            false
        }
    }

    /**
     * regionType must be assigned before initGidCache and startQueryAdid, because both read it;
     * the cache is loaded first, so a stored id is published before any network lookup starts.
     */
    fun initialize(context: Context, option: TapTapSdkOptions2) {
        // Second and later calls return at once, even with different options.
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        Logger.info("TapTapGid", "initialize start")
        Analytics.instance.track(
            "initialize",
            mapOf(
                "clientId" to option.clientId,
                "clientToken" to option.clientToken,
                "regionType" to option.region.toString(),
                "preferredLanguage" to option.preferredLanguage.language
            )
        )
        startTime = System.currentTimeMillis()
        appContext = context.applicationContext

        clientId = option.clientId
        clientToken = option.clientToken
        regionType = option.region

        initGidCache()

        startQueryAdid()

        Logger.info(
            "TapTapGid",
            "initialize end, cost: ${System.currentTimeMillis() - startTime}ms"
        )
    }

    /**
     * Prefers the id stored for the current region; only when that is null or empty does it fall
     * back to the legacy device id, which it moves into per-region storage and clears, so the
     * migration happens once.
     */
    private fun initGidCache() {
        val currentGid = TapGidStorage.loadGid(regionType)
        if (currentGid.isNullOrEmpty()) {
            // migrate an id stored by the older storage format
            val deprecatedCache = TapGidStorage.getDeviceId(appContext)
            if (!deprecatedCache.isNullOrEmpty()) {
                TapGidStorage.clearDeviceId(appContext)
                TapGidStorage.saveGid(regionType, deprecatedCache)

                Logger.info("TapTapGid", "find deprecatedCache: $deprecatedCache")
                Analytics.instance.track("find_deprecated_cache", mapOf("deprecated_cache" to deprecatedCache))
                gid = deprecatedCache
                notifyUpdateCallbacks(1, deprecatedCache)
            }
        } else {
            Logger.info("TapTapGid", "find cache: $currentGid")
            Analytics.instance.track("find_cache", mapOf("cache" to currentGid))
            gid = currentGid
            notifyUpdateCallbacks(1, currentGid)
        }
        // Reports the per-region value as loaded, which is still null or empty when a legacy id
        // was just migrated; the log line below shows the resulting gid.
        Analytics.instance.track("init_gid_cache", mapOf("currentGid" to currentGid))
        Logger.info("TapTapGid", "initGidCache currentGid: $gid, cost: ${System.currentTimeMillis() - startTime}ms")
    }

    /**
     * Source 1 marks stored or migrated ids and source 2 marks ids from the server.
     */
    private fun notifyUpdateCallbacks(source: Int, newGid: String?) {
        Logger.info("TapTapGid", "notifyUpdateCallbacks gid = $newGid")
        cache.notifyUpdate(source, newGid)
    }
}
