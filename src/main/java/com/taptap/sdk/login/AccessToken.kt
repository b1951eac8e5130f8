/*
 * Token model used two ways. kotlinx.serialization maps it to snake_case JSON keys through the
 * SerialName annotations. The hand-written Parcelable writes its six strings in declaration order,
 * and CREATOR reads them back in that same order.
 */
package com.taptap.sdk.login

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The OAuth MAC token of a signed-in user: kid and mac key sign the SDK's requests (MacAuth);
 * scope lists the granted scopes, separated by spaces.
 */
@Serializable
data class AccessToken(
    val kid: String,
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("token_type")
    val tokenType: String = "mac",
    @SerialName("mac_key")
    val macKey: String,
    @SerialName("mac_algorithm")
    val macAlgorithm: String = "hmac-sha-1",
    val scope: String = "",
) : Parcelable {
    val scopes: Set<String>
        get() = scope.split(' ').filter { it.isNotEmpty() }.toSet()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kid)
        dest.writeString(accessToken)
        dest.writeString(tokenType)
        dest.writeString(macKey)
        dest.writeString(macAlgorithm)
        dest.writeString(scope)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccessToken> {
            // The reads must follow writeToParcel's order; a null read becomes an empty string,
            // not a constructor default.
            override fun createFromParcel(source: Parcel) = AccessToken(
                source.readString() ?: "", source.readString() ?: "", source.readString() ?: "",
                source.readString() ?: "", source.readString() ?: "", source.readString() ?: "",
            )

            override fun newArray(size: Int): Array<AccessToken?> = arrayOfNulls(size)
        }
    }
}
