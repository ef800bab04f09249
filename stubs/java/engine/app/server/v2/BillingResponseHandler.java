// Stand-in for the maker's billing library (not served): holds the premium page's plan list,
// which the maker's server sends. With no server here, the list (and the page's feature table
// and titles) is read once from the data file res/raw/billing_plans.json by loadPlans().
package engine.app.server.v2;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.pnd.adshandler.R;

public class BillingResponseHandler {
    private static BillingResponseHandler instance;
    private ArrayList<Billing> billingResponse = new ArrayList<>();
    private boolean loaded;

    public static synchronized BillingResponseHandler getInstance() {
        if (instance == null) instance = new BillingResponseHandler();
        return instance;
    }

    public ArrayList<Billing> getBillingResponse() {
        return billingResponse;
    }

    /** The layout of res/raw/billing_plans.json. */
    private static class PlansFile {
        String top_title;
        String benefit_title;
        String benefit_subtitle;
        ArrayList<Billing> plans;
        ArrayList<BillingPremium> premium;
    }

    /** Reads the data file the first time; later calls do nothing. */
    public static synchronized void loadPlans(Context context) {
        BillingResponseHandler handler = getInstance();
        if (handler.loaded) return;
        handler.loaded = true;
        try (Reader reader = new InputStreamReader(
                context.getResources().openRawResource(R.raw.billing_plans), StandardCharsets.UTF_8)) {
            PlansFile file = new Gson().fromJson(reader, PlansFile.class);
            if (file.plans != null) handler.billingResponse = file.plans;
            if (file.premium != null) BillingPremiumResponseHandler.getInstance().setBillingResponse(file.premium);
            if (file.top_title != null) Slave.INAPP_TOP_TITLE = file.top_title;
            if (file.benefit_title != null) Slave.INAPP_BENEFIT_TITLE = file.benefit_title;
            if (file.benefit_subtitle != null) Slave.INAPP_BENEFIT_SUBTITLE = file.benefit_subtitle;
        } catch (Exception e) {
            Log.d("BillingResponseHandler", "plans not read: " + e.getMessage());
        }
    }
}
