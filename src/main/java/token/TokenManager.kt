package token

/** The login service under the name the moment page's bridge uses. */
typealias TokenManager = jc.LoginClient
