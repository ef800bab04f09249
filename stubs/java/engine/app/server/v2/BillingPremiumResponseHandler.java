// Stand-in for the maker's billing library (not served): holds the premium page's
// premium-vs-free feature table (theme 2). Filled from res/raw/billing_plans.json by
// BillingResponseHandler.loadPlans().
package engine.app.server.v2;

import java.util.ArrayList;

public class BillingPremiumResponseHandler {
    private static BillingPremiumResponseHandler instance;
    private ArrayList<BillingPremium> billingResponse = new ArrayList<>();

    public static synchronized BillingPremiumResponseHandler getInstance() {
        if (instance == null) instance = new BillingPremiumResponseHandler();
        return instance;
    }

    public ArrayList<BillingPremium> getBillingResponse() {
        return billingResponse;
    }

    public void setBillingResponse(ArrayList<BillingPremium> billingResponse) {
        this.billingResponse = billingResponse;
    }
}
