/*
 * Ordinals follow declaration order, from CORE 0 through SHARE 4.
 */
package jb;

/** The SDK's components, in the order they are initialized; each names its SdkService binding. */
public enum SdkModuleType {
    CORE, LOGIN, COMPLIANCE, MOMENT, SHARE
}
