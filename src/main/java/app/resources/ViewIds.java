/*
 * Exposes view resource ids from R as named int constants for other code.
 */
package app.resources;

public final class ViewIds {
    public static final int firstAdGrid = R.id.first_ad_grid;

    public static final int secondAlertButton = R.id.second_alert_button;
    public static final int thirdAlertButton = R.id.third_alert_button;
}
