// Stand-in for the maker's ads library (not served): the deep-link router that notification and
// after-call taps open. It hands the tap's extras (click_type, click_value, PackageName, ...) on
// to the splash, which leads on to the screen they name, and finishes.
package engine.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.q4u.apprecovery.SplashActivityV3;

public class MapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SplashActivityV3.class);
        if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
        // A fresh task, so the splash is its task's root (it finishes itself otherwise).
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
