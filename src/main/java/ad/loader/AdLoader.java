/*
 * Builds bid requests from app, SDK, device and ad-space data, posts them to the ad server, and
 * turns the bid responses into AdInfo lists, keeping an encrypted copy of each response in a disk
 * cache. loadAds, prefetchMaterial and fetchAds all start from requestBid, which starts from
 * buildBidRequest, and their callbacks receive the resulting BidResponse. For each media id, space
 * id and ad type the cache holds two entries: the encrypted response under a material key and its
 * ad track ids under an ad-map key. loadCachedAds reads the material entry back, keeps only
 * unexpired ads reported with expo status 1, and falls back to fetchAds when none remain.
 * lastRequestTime, set by fetchAds, lets prefetchMaterial skip calls made within three seconds.
 */
package ad.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.ApiClientManager;
import com.tapsdk.tapad.ContextHolder;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdLocation;
import com.tapsdk.tapad.internal.AdType;
import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.model.entities.AdExpoInfo;
import com.tapsdk.tapad.model.entities.AdExpoResult;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.AdItem;
import com.tapsdk.tapad.model.entities.AdModel;
import com.tapsdk.tapad.model.entities.AppInfo;
import com.tapsdk.tapad.model.entities.BidRequest;
import com.tapsdk.tapad.model.entities.BidResponse;
import com.tapsdk.tapad.model.entities.ConnectType;
import com.tapsdk.tapad.model.entities.DeviceIdInfo;
import com.tapsdk.tapad.model.entities.DeviceInfo;
import com.tapsdk.tapad.model.entities.DeviceType;
import com.tapsdk.tapad.model.entities.GeoInfo;
import com.tapsdk.tapad.model.entities.MediaInfo;
import com.tapsdk.tapad.model.entities.NetworkInfo;
import com.tapsdk.tapad.model.entities.OsType;
import com.tapsdk.tapad.model.entities.SdkInfo;
import com.tapsdk.tapad.model.entities.SpaceInfo;
import com.tapsdk.tapad.model.entities.TrackBackData;
import com.tapsdk.tapad.model.entities.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ad.experiment.InteractionRewriter;
import admode.AdModeHelper;
import app.network.HttpApiClient;
import crypto.MaterialCipher;
import storage.DiskMaterialCache;
import storage.MaterialCache;
import utils.AppSignUtils;
import utils.DeviceUtils;
import utils.HashUtils;
import utils.NetworkUtils;
import app.useragent.UserAgentHelper;
import utils.UserAgentProvider;

public class AdLoader {
	/**
	 * Queried by filterExposedAds for the status of each cached ad's track id.
	 */
	private final ExpoReporter expoReporter = new ExpoReporter();
	/**
	 * Shared empty list handed out whenever no ad is available.
	 */
	private final List<AdInfo> emptyAds = new ArrayList<>();
	/**
	 * Static, so the one-time location and IP-list setup in buildBidRequest runs once per process
	 * rather than once per AdLoader.
	 */
	private static volatile boolean initialized = false;
	/**
	 * Holds both the encrypted bid responses and the joined track-id lists, keyed by
	 * buildMaterialKey and buildAdMapKey.
	 */
	private final MaterialCache cache;
	/**
	 * Milliseconds since the epoch of the last response handled by fetchAds, or -1 before any;
	 * prefetchMaterial reads it to throttle and also overwrites it when it skips a call.
	 */
	public volatile long lastRequestTime = -1;

	public AdLoader(Context context) {
		cache = new DiskMaterialCache(context);
	}

	/**
	 * The first stage initialises UserAgentHelper before anything else, so the user agent read
	 * later is ready; a failure there goes to onError instead of being thrown. The second stage
	 * assembles the BidRequest.
	 */
	private bf.c_2<BidRequest> buildBidRequest(final TapAdConfig config, final AdRequest request) {
		return bf.c_2.p(Boolean.TRUE).r(df.a_2.a())
				.l(new gf.e_2<Boolean, bf.f_2<? extends Boolean>>() {
					@Override
					public bf.f_2<? extends Boolean> apply(Boolean aBoolean) throws Exception {
						return bf.c_2.g(new bf.e_2<Boolean>() {
							@Override
							public void a(bf.d_2<Boolean> emitter) throws Exception {
								try {
									UserAgentHelper.getInstance().init();
									emitter.c(Boolean.TRUE);
									emitter.a();
								} catch (Throwable error) {
									try {
										emitter.onError(error);
									} catch (Throwable ignored) {}
								}
							}
						});
					}
				})	.r(rf.a_2.c())
				.l(new gf.e_2<Boolean, bf.f_2<? extends BidRequest>>() {
					@Override
					public bf.f_2<? extends BidRequest> apply(Boolean aBoolean)
							throws Exception {
						return bf.c_2.g(new bf.e_2<BidRequest>() {
							@Override
							public void a(bf.d_2<BidRequest> emitter) throws Exception {
								// Only the first call in the process with a non-null config and
								// controller does this setup: it either asks SdkSettings to
								// request the device location or stores the developer-supplied
								// location, then starts an IP-list fetch whose results and errors
								// are ignored here; the list is read separately through getIps
								// below.
								if (!initialized && (config != null) && (config.mCustomController != null)) {
									initialized = true;
									if (config.mCustomController.isCanUseLocation()) {
										SdkSettings.getInstance().requestLocation();
									} else {
										SdkSettings.getInstance().setLocation(config.mCustomController.getTapAdLocation());
									}
									final boolean alistEnabled = config.mCustomController.alist();
									IpListProvider.getInstance().fetch(alistEnabled)
											.B(rf.a_2.c())
											.r(df.a_2.a())
											.x(new gf.d_2<List<String>>() {
														@Override
														public void accept(List<String> s) throws Exception {
														}
													},
															new gf.d_2<Throwable>() {
										@Override
										public void accept(Throwable throwable) throws Exception {
										}
									});
								}
								try {
									// A null configuration is only logged; building continues.
									if (ConfigurationManager.getInstance().getConfiguration(config) == null) {
										TapADLogger.e("configuration is null");
									}
								} catch (Throwable ignored) {}
								try {
									// Everything from here to the emit shares one try block, so
									// any Throwable produces an error and a warning log instead of
									// a partial request.
									AppInfo app = AppInfo.newBuilder()
											.setPackageName(DeviceUtils.getPackageName(ContextHolder.appContext))
											.setAppVersion(DeviceUtils.getAppVersion(ContextHolder.appContext))
											.setGameChannel(config.gameChannel)
											.setAggregationChannel(config.aggregationChannel)
											.setSign(AppSignUtils.getSign(ContextHolder.appContext))
											.build();
									SdkInfo sdkInfo = SdkInfo.newBuilder()
											.setVersionName("3.16.3.37")
											.setVersionCode(31603037L)
											.build();
									MediaInfo mediaInfo = MediaInfo.newBuilder()
											.setMediaId(config.mMediaId)
											.setAppInfo(app)
											.setSdkInfo(sdkInfo)
											.build();
									String userAgent = UserAgentProvider.INSTANCE.getUserAgent();
									UserInfo.Builder userBuilder = UserInfo.newBuilder();
									if (userAgent != null) {
										userBuilder.setUserAgent(userAgent);
									}
									// The client id and the Tap client id are each set only when
									// non-empty.
									final String clientId = ClientIdManager.getInstance().getClientId();
										if (!TextUtils.isEmpty(clientId)) {
											userBuilder.setClientId(clientId);
									}
									String tapClientId = config.mTapClientId;
									if (!TextUtils.isEmpty(tapClientId)) {
										userBuilder.setTapClientId(tapClientId);
									}
									DeviceIdInfo.Builder deviceIdBuilder = DeviceIdInfo.newBuilder()
											.setUserInfo(userBuilder);
									int[] screen = DeviceUtils.getScreenSize(ContextHolder.appContext);
									// Starts from the developer-supplied IMEI; when the controller
									// allows phone-state access, the value read from the device
									// replaces it, even if that read is empty.
									String imei = config.mCustomController.getDevImei();
									boolean isCanUsePhoneState = config.mCustomController.isCanUsePhoneState();
									if (isCanUsePhoneState) {
										imei = DeviceUtils.getImei(ContextHolder.appContext);
									}
									if (!TextUtils.isEmpty(imei)) {
										deviceIdBuilder.setImei(imei);
										// Each identifier is sent both raw and as a lower-cased
										// MD5 from HashUtils; empty identifiers are left out
										// entirely.
										final String md5ImeiString = HashUtils.md5(imei).toLowerCase();
										deviceIdBuilder.setImeiMd5(md5ImeiString);
									}
									final String deviceId = DeviceUtils.getAndroidId(ContextHolder.appContext, config);
									if (!TextUtils.isEmpty(deviceId)) {
										deviceIdBuilder.setAndroidId(deviceId);
										final String androidIdStr = HashUtils.md5(deviceId).toLowerCase();
										deviceIdBuilder.setAndroidIdMd5(androidIdStr);
									}
									String oaid;
									// A developer-supplied OAID takes precedence over the one from
									// OaidManager.
									if (!TextUtils.isEmpty(config.mCustomController.getDevOaid())) {
										oaid = config.mCustomController.getDevOaid();
									} else {
										oaid = OaidManager.getInstance().getOaid();
									}
									if (!TextUtils.isEmpty(oaid)) {
										deviceIdBuilder.setOaid(oaid);
										final String md5OaidStr = HashUtils.md5(oaid).toLowerCase();
										deviceIdBuilder.setOaidMd5(md5OaidStr);
									}
								// Stays 0, which toConnectType maps to unknown, when the network
								// type is not an integer string.
								int connect = 0;
								try {
									connect = Integer.parseInt(NetworkUtils.getNetworkType(ContextHolder.appContext));
								} catch (Exception ignored) {
								}
								NetworkInfo networkInfo = NetworkInfo.newBuilder()
										.setConnectType(AdLoader.this.toConnectType(connect)).build();
								// Null Build fields are sent as empty strings.
								DeviceInfo.Builder deviceInfoBuilder = DeviceInfo.newBuilder()
										.setOsType(OsType.OsType_android)
										.setOsVersion(DeviceUtils.getOsVersion())
										.setModel(DeviceUtils.getModel())
										.setBrand(DeviceUtils.getBrand())
										.setFingerprint(Build.FINGERPRINT != null ? Build.FINGERPRINT : "")
										.setProduct(Build.PRODUCT != null ? Build.PRODUCT : "")
										.setManufacturer(Build.MANUFACTURER != null ? Build.MANUFACTURER : "")
										.setDevice(Build.DEVICE != null ? Build.DEVICE : "")
										.setHardware(Build.HARDWARE != null ? Build.HARDWARE : "")
										.setScreenWidth(screen[0]).setScreenHeight(screen[1])
										.setNetworkInfo(networkInfo)
										.setDeviceIds(deviceIdBuilder.build())
										.setAdModel(1 == AdModeHelper.getMode(config) ? AdModel.ADmodel_default : AdModel.ADModel_intelligence_advertisement_Off)
										.setDeviceType(!DeviceUtils.isPad(ContextHolder.appContext) ? DeviceType.DeviceType_mobile : DeviceType.DeviceType_pad);

								// Latitude and longitude are added only when a location is
								// present; its first element must be a TapAdLocation for the casts
								// to succeed.
								Pair locationInfo = SdkSettings.getInstance().getLocation();
								if (locationInfo != null && (locationInfo.first != null)) {
									deviceInfoBuilder.setGeo(GeoInfo.newBuilder()
											.setLatitude(((TapAdLocation) locationInfo.first).latitude)
											.setLongitude(((TapAdLocation) locationInfo.first).longitude).build());
								}
								// getIps must not return null, since its length is read directly.
								String[] ips = IpListProvider.getInstance().getIps();
								if (ips.length > 0) {
									deviceInfoBuilder.addAllIps(Arrays.asList(ips));
								}
								// The cached value is tried first and loaded only when empty; the
								// uid is omitted if both are empty.
								String bytedanceUid = UserAgentHelper.getInstance().getCached("https://ads.example");
								if (TextUtils.isEmpty(bytedanceUid)) {
									bytedanceUid = UserAgentHelper.getInstance().load("https://ads.example");
								}
								if (!TextUtils.isEmpty(bytedanceUid)) {
									deviceInfoBuilder.setUid(bytedanceUid);
								}
								final DeviceInfo deviceInfo = deviceInfoBuilder.build();
								SpaceInfo.Builder spaceBuilder = SpaceInfo.newBuilder()
										.setSpaceId(request.spaceId);
								if (!TextUtils.isEmpty(request.query)) {
									spaceBuilder.setQuery(request.query);
								}
								// Sent as a JSON object with runtime_environment 1 inside a
								// sandbox and 0 otherwise, e.g. {"runtime_environment":0}; if
								// building the JSON fails the string stays empty and the field is
								// omitted.
								String sandboxEnv = "";
								try {
									JSONObject sandboxEnvInfo = new JSONObject();
									if (DeviceUtils.isSandbox()) {
										sandboxEnvInfo.put("runtime_environment", 1);
									} else {
										sandboxEnvInfo.put("runtime_environment", 0);
									}
									sandboxEnv = sandboxEnvInfo.toString();
								} catch (JSONException e) {
									TapADLogger.e("Get sandbox Environment Error");
								}
								BidRequest.Builder bidBuilder = BidRequest.newBuilder()
										.setApiVersion("v2.0")
										.setMediaInfo(mediaInfo)
										.setRequestId(request.requestId)
										.setDeviceInfo(deviceInfo)
										.setSpaceInfo(spaceBuilder);
								if (sandboxEnv.length() > 0) {
									bidBuilder.setSandboxEnv(sandboxEnv);
								}
								emitter.c(bidBuilder.build());
								emitter.a();
							} catch (Throwable error) {
								try {
									if (!emitter.b()) {
										emitter.onError(error);
									}
								} catch (Throwable ignored) {}
								TapADLogger.w(error.getMessage(), error);
							}
							}
					});
				}
		});
	}

	/**
	 * Returns the cache key for a slot's ad-id list: media id and space id joined with no
	 * separator, then the type, e.g. media 12, space 5 and RewardedAd give "125rewardmap". Every
	 * type other than Banner and RewardedAd uses "splash".
	 */
	private String buildAdMapKey(long mediaId, int spaceId, AdType type) {
		String prefix = mediaId + "" + spaceId;
		String key;
		switch (type) {
		case Banner:
			key = prefix + "banner" + "map";
			break;
		case RewardedAd:
			key = prefix + "reward" + "map";
			break;
		default:
			key = prefix + "splash" + "map";
		}
		return key;
	}

	/**
	 * Turns cached AdItems into AdInfos, keeping only ads whose track id the ExpoReporter reports
	 * with expoStatus 1. Each "no ad" throw is caught by loadCachedAds, which then falls back to
	 * fetchAds.
	 */
	private List<AdInfo> filterExposedAds(List<AdItem> adList, AdRequest request, TapAdConfig config, AdType type, BidResponse bidResp) throws Exception {
		List<String> exposeList = new ArrayList<>();
		// Expire times are compared in seconds: with now at 1,000 s an ad expiring at 999 fails
		// the whole list and clears both entries, while one expiring at 1,000 still passes.
		for (int i = 0; i < adList.size(); i++) {
			AdItem ad = adList.get(i);
			// An expired ad invalidates the whole cached material
			if (System.currentTimeMillis() / 1000 - ad.getExpireTime() > 0) {
				clearMaterialCache(request, config, type);
				clearAdMap(request, config, type);
				throw new RuntimeException("no ad");
			} else {
				exposeList.add(ad.getTrackId());
			}
		}
		// All track ids go to the reporter in one query; a null result or an empty info list
		// leaves the set empty.
		AdExpoResult result = expoReporter.queryExpoResult(config, exposeList);
		Set<String> exposedTrackIds = new HashSet<>();
		if (result != null && result.expoInfoList.size() > 0) {
			for (int i = 0; i < result.expoInfoList.size(); i++) {
				AdExpoInfo adExpoInfo = result.expoInfoList.get(i);
				if (adExpoInfo.expoStatus == 1) {
					exposedTrackIds.add(adExpoInfo.trackId);
				}
			}
		}
		// When no ad has status 1 both entries for the slot are cleared, so later cached loads
		// find nothing and go to the network.
		if (exposedTrackIds.size() == 0) {
			clearMaterialCache(request, config, type);
			clearAdMap(request, config, type);
			throw new RuntimeException("no ad");
		}
		List<AdInfo> finalAdList = new ArrayList<>();
		for (int i = 0; i < adList.size(); i++) {
			AdItem ad = adList.get(i);
			if (exposedTrackIds.contains(ad.getTrackId())) {
				// Every kept ad shares the response's trackback id and extra plus the requested
				// space id.
				AdInfo info = new AdInfo(ad, new TrackBackData(bidResp.getTrackBackId(), bidResp.getTrackBackExtra(), request.spaceId));
				finalAdList.add(info);
			}
		}
		// Reached only when the reported ids match no ad in this list; unlike the checks above,
		// the cache is left in place here.
		if (finalAdList.size() == 0) {
			throw new RuntimeException("no ad");
		}
		return finalAdList;
	}

	private void clearAdMap(AdRequest request, TapAdConfig config, AdType type) {
		String key = buildAdMapKey(config.mMediaId, request.spaceId, type);
		cache.remove(key);
	}

	/**
	 * Overwrites the slot's id list with its Arrays.toString form, e.g. ids a1 and b2 stored as
	 * "[a1, b2]", which loadAdMap splits back on ", ".
	 */
	private void saveAdMap(List<String> existIds, AdRequest request, TapAdConfig config, AdType type) {
		String key = buildAdMapKey(config.mMediaId, request.spaceId, type);
		clearAdMap(request, config, type);
		String[] ids = new String[existIds.size()];
		existIds.toArray(ids);
		cache.put(key, Arrays.toString(ids));
	}

	/**
	 * Posts the built BidRequest to the bid endpoint of the "TapAdSDK" client with a protobuf
	 * content type and the tap_cryptor content encoding; no query parameters are sent.
	 */
	private bf.c_2<BidResponse> requestBid(final AdRequest request, final TapAdConfig config) {
		return buildBidRequest(config, request)
				.l(new gf.e_2<BidRequest, bf.c_2<BidResponse>>() {
				@Override
				public bf.c_2<BidResponse> apply(BidRequest bidRequest) throws Exception {
					HttpApiClient client = ApiClientManager.getInstance().getClient("TapAdSDK");

					Map<String, String> query = new HashMap<>();
					Map<String, String> headers = new HashMap<>();
					headers.put("Content-Encoding", "tap_cryptor");
					headers.put("Content-Type", "application/x-protobuf");
					return client.post("/bid/adn_sdk/api_v2", query, headers, bidRequest);
				}
			});
	}

	/**
	 * Same layout as the ad-map key but ending in "material", e.g. "125rewardmaterial", so the two
	 * entries of one slot are stored and cleared separately.
	 */
	private String buildMaterialKey(long mediaId, int spaceId, AdType type) {
		String prefix = mediaId + "" + spaceId;
		String key;
		switch (type) {
		case Banner:
			key = prefix + "banner" + "material";
			break;
		case RewardedAd:
			key = prefix + "reward" + "material";
			break;
		default:
			key = prefix + "splash" + "material";
		}
		return key;
	}

	private void clearMaterialCache(AdRequest request, TapAdConfig config, AdType type) {
		String key = buildMaterialKey(config.mMediaId, request.spaceId, type);
		cache.remove(key);
	}

	/**
	 * The stored text must be longer than "[]" to hold any id; brackets are stripped, the rest
	 * split on ", " and deduplicated, so "[t1, t2, t1]" yields t1 and t2 in no fixed order.
	 */
	private String[] loadAdMap(AdRequest request, TapAdConfig config, AdType type) {
		String key = buildAdMapKey(config.mMediaId, request.spaceId, type);
		String cacheValue = cache.get(key);
		String[] existIds;
		if (cacheValue.length() > 2) {
			cacheValue = cacheValue.substring(1, cacheValue.length() - 1);
			String[] temp = cacheValue.split(", ");
			Set<String> unique = new HashSet<>(Arrays.asList(temp));
			List<String> list = new ArrayList<>(unique);
			existIds = new String[list.size()];
			list.toArray(existIds);
		} else {
			existIds = new String[0];
		}
		return existIds;
	}

	/**
	 * Fetches fresh ads without touching the cache or lastRequestTime, wrapping each AdItem with
	 * its trackback data and registering the pair with InteractionRewriter.
	 */
	public bf.c_2<List<AdInfo>> loadAds(final AdRequest request, final TapAdConfig config) {
		return requestBid(request, config).l(new gf.e_2<BidResponse, bf.f_2<? extends List<AdInfo>>>() {
			@Override
			public bf.f_2<? extends List<AdInfo>> apply(BidResponse bidResp) throws Exception {
				List<AdInfo> adInfoList = new ArrayList<>();
				for (AdItem ad : bidResp.getAdsList()) {
					final TrackBackData trackBackData = new TrackBackData(bidResp.getTrackBackId(), bidResp.getTrackBackExtra(), request.spaceId);
					AdInfo adInfo = new AdInfo(ad, trackBackData);
					adInfoList.add(adInfo);
					InteractionRewriter.register(adInfo, ad);
				}
				return bf.c_2.p(adInfoList);
			}
		});
	}

	/**
	 * Maps the numeric network type 0 to 7 onto ConnectType; anything outside that range is
	 * unknown, e.g. 6 gives 4G and 9 gives unknown.
	 */
	ConnectType toConnectType(int connect) {
		switch (connect) {
		case 0:
			return ConnectType.ConnectType_unknown;
		case 1:
			return ConnectType.ConnectType_ethernet;
		case 2:
			return ConnectType.ConnectType_wifi;
		case 3:
			return ConnectType.ConnectType_mobile;
		case 4:
			return ConnectType.ConnectType_2G;
		case 5:
			return ConnectType.ConnectType_3G;
		case 6:
			return ConnectType.ConnectType_4G;
		case 7:
			return ConnectType.ConnectType_5G;
		default:
			return ConnectType.ConnectType_unknown;
		}
	}

	/**
	 * Rewrites the slot's id list without adId; an empty list is left alone, and removing the last
	 * id stores "[]", which loadAdMap reads as empty.
	 */
	public void removeAd(String adId, AdRequest request, TapAdConfig config, AdType type) {
		String[] existIds = loadAdMap(request, config, type);
		if (existIds.length > 0) {
			Set<String> unique = new HashSet<>(Arrays.asList(existIds));
			unique.remove(adId);
			List<String> newList = new ArrayList<>(unique);
			saveAdMap(newList, request, config, type);
		}
	}

	/**
	 * Returns a fresh mutable list, so callers can change it without affecting the cache.
	 */
	public List<String> listAdMapIds(AdRequest request, TapAdConfig config, AdType type) {
		return new ArrayList<>(Arrays.asList(loadAdMap(request, config, type)));
	}

	/**
	 * Requests ads ahead of time and only stores them in the cache, emitting true once handled,
	 * even when storing fails, and false when throttled.
	 */
	public bf.c_2<Boolean> prefetchMaterial(final AdRequest request, final TapAdConfig config, final AdType type) {
		long now = System.currentTimeMillis();
		// Skips the request when the previous one was less than three seconds ago
		if (lastRequestTime != -1 && now - lastRequestTime <= 3000) {
			// A skipped call also moves the window, and the limit is inclusive: calls made every
			// two seconds, or exactly 3000 ms apart, are all skipped.
			lastRequestTime = now;
			return bf.c_2.p(false);
		}
		return requestBid(request, config).l(new gf.e_2<BidResponse, bf.f_2<? extends Boolean>>() {
			@Override
			public bf.f_2<? extends Boolean> apply(BidResponse bidResp) throws Exception {
				try {
					if (bidResp != null) {
						String materialKey = buildMaterialKey(config.mMediaId, request.spaceId, type);
						// The cipher key is the media key from index 32 on, so the media key needs
						// at least 32 characters; a shorter one throws, is caught below, and true
						// is still emitted.
						String clientKey = config.mMediaKey.substring(32);
						cache.put(materialKey,
								MaterialCipher.encrypt(bidResp.toByteArray(), clientKey));
						// The id list is rewritten only when the response has ads, while the
						// material entry is replaced even for a response without ads.
						if (bidResp.getAdsCount() > 0) {
							List<AdItem> adResp = bidResp.getAdsList();
							List<String> adIdList = new ArrayList<>();
							for (AdItem ad : adResp) {
								adIdList.add(ad.getTrackId());
							}
							saveAdMap(adIdList, request, config, type);
						}
					}
					return bf.c_2.p(true);
				} catch (Throwable e) {
					return bf.c_2.p(true);
				}
			}
		});
	}

	/**
	 * Records the response time for prefetchMaterial's throttle, stores the encrypted response and
	 * the id list, and emits the ads; a null response or one without ads emits the shared empty
	 * list.
	 */
	public bf.c_2<List<AdInfo>> fetchAds(final AdRequest request, final TapAdConfig config, final AdType type) {
		return requestBid(request, config)
				.l(new gf.e_2<BidResponse, bf.f_2<? extends List<AdInfo>>>() {
					@Override
					public bf.f_2<? extends List<AdInfo>> apply(BidResponse bidResp) throws Exception {
						lastRequestTime = System.currentTimeMillis();

						if (bidResp != null) {
							String materialKey = buildMaterialKey(config.mMediaId, request.spaceId, type);
							// Unlike prefetchMaterial, a media key shorter than 32 characters
							// makes this callback throw, so the stream ends with an error.
							String clientKey = config.mMediaKey.substring(32);
							cache.put(materialKey,
									MaterialCipher.encrypt(bidResp.toByteArray(), clientKey));

							if (bidResp.getAdsCount() > 0) {
								List<AdInfo> result = new ArrayList<>();
								List<String> adIdList = new ArrayList<>();
								List<AdItem> adResp = bidResp.getAdsList();
								for (AdItem ad : adResp) {
									adIdList.add(ad.getTrackId());
									TrackBackData trackBackData = new TrackBackData(bidResp.getTrackBackId(), bidResp.getTrackBackExtra(), request.spaceId);
									result.add(new AdInfo(ad, trackBackData));
								}
								saveAdMap(adIdList, request, config, type);

								return bf.c_2.p(result);
							}
						}
						return bf.c_2.p(emptyAds);
					}
				});
	}

	/**
	 * Serves ads from the cached response when possible and otherwise falls back to fetchAds. Any
	 * exception while reading, decrypting, parsing or filtering, and a response with no ads,
	 * yields the empty list, which triggers the network request.
	 */
	public bf.c_2<List<AdInfo>> loadCachedAds(final AdRequest request, final TapAdConfig config, final AdType type) {
		return bf.c_2.g(new bf.e_2<List<AdInfo>>() {
			@Override
			public void a(bf.d_2<List<AdInfo>> emitter) {
				List<AdInfo> result = null;
				try {
					// Decrypted with the same media-key suffix that fetchAds and prefetchMaterial
					// use when storing.
					String cacheValue = cache.get(buildMaterialKey(config.mMediaId, request.spaceId, type));
					BidResponse resp =
							BidResponse.parseFrom(
										MaterialCipher.decrypt(cacheValue, config.mMediaKey.substring(32)));
					if (resp != null && resp.getAdsCount() > 0) {
						List<AdItem> adList = resp.getAdsList();
						result = filterExposedAds(adList, request, config, type, resp);
					}
				} catch (Exception e) {
					result = emptyAds;
				}
				emitter.c(result == null ? emptyAds : result);
				emitter.a();
			}
		}).l(new gf.e_2<List<AdInfo>, bf.f_2<? extends List<AdInfo>>>() {
			@Override
			public bf.f_2<? extends List<AdInfo>> apply(List<AdInfo> adInfoList)
					throws Exception {
				// Falls back to a network request when no cached ad is usable
				if (adInfoList.size() == 0) {
					return fetchAds(request, config, type);
				}
				return bf.c_2.p(adInfoList);
			}
		});
	}
}
