/*
 * Enumerates the three login kinds that TapLoginLauncher records on LoginManager.
 */
package app.login2;

public enum LoginType {
    CLIENT, CLOUD, WEB;
}
