/*
 * Package-private type implementing JavaScriptBridgeWebView.BridgeCallback without declaring any
 * members.
 */
package com.taptap.sdk.moment.legacy.widget;

class WebViewBridge implements JavaScriptBridgeWebView.BridgeCallback {

}
