/*
 * Lets parsers take OkHttp's Response under the SDK's own type name.
 */
package app.net.http

typealias HttpResponse = okhttp3.Response
