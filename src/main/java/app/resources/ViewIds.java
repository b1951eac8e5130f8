package app.resources;

/**
 * Public constants that alias ids from the generated R class.
 */
public final class ViewIds {
    public static final int firstId = R.id.first_ad_grid;

    public static final int secondId = R.id.second_alert_button;
    public static final int thirdId = R.id.third_alert_button;
}
