// Stand-in for the maker's billing library (not served): one plan of the premium page, as the
// maker's server sends it. Here the plans come from res/raw/billing_plans.json
// (see BillingResponseHandler).
package engine.app.server.v2;

public class Billing {
    public String product_id;
    /** "weekly", "monthly", "quarterly", "halfYear", "yearly", "pro" or "free". */
    public String billing_type;
    public String button_text;
    public String button_sub_text;
    /** '#' marks where the price goes. */
    public String iap_trial_des;
    public String iap_product_trial_des;
    /** HTML. */
    public String product_price;
    public String pre_product_price;
    public String product_offer_text;
    public String product_offer_sub_text;
    public String product_offer_src;
    public boolean product_offer_status;
}
