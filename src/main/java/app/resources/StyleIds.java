/*
 * Exposes the app setting list style resource as a named constant.
 */
package app.resources;

public final class StyleIds {
    public static final int appSettingListTopic = R.style.AppSettingListTopic;
}
