// Stand-in for the maker's ads library (not served): its server-data preferences, really stored in
// SharedPreferences (the after-call response as JSON).
package engine.app.server.v2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class DataHubPreference {
    private final Context context;
    private final SharedPreferences preferences;

    public DataHubPreference(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("DataHubPreference", Context.MODE_PRIVATE);
    }

    /** The app's label. */
    public String getAppname() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public AfterCallResponse getAfterCallResponse() {
        return new Gson().fromJson(preferences.getString("afterCallResponse", null), AfterCallResponse.class);
    }

    public void setAfterCallResponse(AfterCallResponse response) {
        preferences.edit().putString("afterCallResponse", new Gson().toJson(response)).apply();
    }
}
