package com.bririlor;

import com.facebook.react.ReactActivity;

/** The React Native activity that hosts the app's JavaScript. */
public class MainActivity extends ReactActivity {
    @Override
    protected String getMainComponentName() {
        return "yongzhetianzhansy";
    }
}
