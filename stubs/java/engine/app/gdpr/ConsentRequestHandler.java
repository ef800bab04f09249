// Stand-in for the maker's ads library (not served): the ads-consent request. No consent form is
// served here, so it calls back at once.
package engine.app.gdpr;

import android.app.Activity;

public class ConsentRequestHandler {
    public interface ConsentListener {
        void onConsentDone();
    }

    public ConsentRequestHandler(Activity activity, ConsentListener listener) {
        listener.onConsentDone();
    }
}
