/*
 * Holds one OAuth authorization-code sign-in; only trackInfo can change, through its setter. It
 * travels in two forms. As a Parcelable within the app, it carries every field, the code verifier
 * and region included. As a Bundle from toBundle() for the client app, it carries the challenge
 * but neither the verifier nor the region.
 */
package com.taptap.sdk.login.internal.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sign-in as LoginManager starts it: the OAuth authorization-code request with its PKCE pair,
 * carried to the login activity and its handler. The code verifier stays on this side: toBundle() leaves
 * it out.
 */
public final class LoginRequest implements Parcelable {
    private final String clientId;
    /**
     * The array reference is kept and returned as is, so a change made through getScopes() alters
     * this request.
     */
    private final String[] scopes;
    private final String state;
    private final String sdkVersion;
    private final boolean portrait;
    private final String sdkInfo;
    /**
     * Not final, because setTrackInfo can replace it.
     */
    private String trackInfo;
    private final String responseType;
    private final String codeChallenge;
    private final String codeChallengeMethod;
    private final String codeVerifier;
    /**
     * Left out of toBundle(), so the client app never receives the region.
     */
    private final int region;

    public LoginRequest(String clientId, String[] scopes, String state, String sdkVersion, boolean portrait,
                        String sdkInfo, String trackInfo, String responseType, String codeChallenge,
                        String codeChallengeMethod, String codeVerifier, int region) {
        this.clientId = clientId;
        this.scopes = scopes;
        this.state = state;
        this.sdkVersion = sdkVersion;
        this.portrait = portrait;
        this.sdkInfo = sdkInfo;
        this.trackInfo = trackInfo;
        this.responseType = responseType;
        this.codeChallenge = codeChallenge;
        this.codeChallengeMethod = codeChallengeMethod;
        this.codeVerifier = codeVerifier;
        this.region = region;
    }

    public String getClientId() {
        return clientId;
    }

    public String[] getScopes() {
        return scopes;
    }

    public String getState() {
        return state;
    }

    /** A JSON object (handlers add their login type to it). */
    public String getTrackInfo() {
        return trackInfo;
    }

    public void setTrackInfo(String trackInfo) {
        this.trackInfo = trackInfo;
    }

    public String getCodeChallenge() {
        return codeChallenge;
    }

    public String getCodeChallengeMethod() {
        return codeChallengeMethod;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    /** The region: 0 China, 1 global. */
    public int getRegion() {
        return region;
    }

    /** The request for the client app, under its "com.taptap.sdk.request." keys. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Every key carries the same prefix, so the receiving side must read these exact names.
        bundle.putString("com.taptap.sdk.request.client_id", clientId);
        bundle.putStringArray("com.taptap.sdk.request.scopes", scopes);
        bundle.putString("com.taptap.sdk.request.state", state);
        bundle.putString("com.taptap.sdk.request.sdk_version", sdkVersion);
        bundle.putBoolean("com.taptap.sdk.request.portrait", portrait);
        bundle.putString("com.taptap.sdk.request.sdk_info", sdkInfo);
        bundle.putString("com.taptap.sdk.request.sdk_track_info", trackInfo);
        bundle.putString("com.taptap.sdk.request.response_type", responseType);
        bundle.putString("com.taptap.sdk.request.code_challenge", codeChallenge);
        // The verifier and region are not added, so only the challenge and its method travel in
        // the Bundle.
        bundle.putString("com.taptap.sdk.request.code_challenge_method", codeChallengeMethod);
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that createFromParcel reads back exactly, so a new
        // field must go at the same position in both.
        dest.writeString(clientId);
        dest.writeStringArray(scopes);
        dest.writeString(state);
        dest.writeString(sdkVersion);
        // The boolean travels as an int, 1 for true and 0 for false.
        dest.writeInt(portrait ? 1 : 0);
        dest.writeString(sdkInfo);
        dest.writeString(trackInfo);
        dest.writeString(responseType);
        dest.writeString(codeChallenge);
        dest.writeString(codeChallengeMethod);
        dest.writeString(codeVerifier);
        dest.writeInt(region);
    }

    public static final Creator<LoginRequest> CREATOR = new Creator<LoginRequest>() {
        @Override
        public LoginRequest createFromParcel(Parcel in) {
            // Arguments follow the write order: readInt() != 0 restores portrait, and
            // createStringArray restores the scopes, giving null if null was written.
            return new LoginRequest(in.readString(), in.createStringArray(), in.readString(), in.readString(),
                    in.readInt() != 0, in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readInt());
        }

        @Override
        public LoginRequest[] newArray(int size) {
            return new LoginRequest[size];
        }
    };
}
