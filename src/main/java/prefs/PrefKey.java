/*
 * Because the stored key is the constant's name, renaming a constant changes the key it reads and
 * writes.
 */
package prefs;

/** The app's preference keys (app/tapsdk/PrefsStore); each name is the stored key. */
public enum PrefKey {
    AgreePrivacy,
    WebUrl,
    OaidCert,
    DebugTag,
    FirstFetch,
    InstallParams,
    JumpGameId,
    WebPath,
    WebPathFrom,
    SpaceId
}
