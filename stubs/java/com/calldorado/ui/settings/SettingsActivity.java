// Stand-in for the caller-ID SDK (not served): its settings screen, opened by
// Calldorado.createSettingsActivity; it has no settings here.
package com.calldorado.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Caller ID settings");
        setContentView(text);
    }
}
