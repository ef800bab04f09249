// Stand-in for the maker's billing library (not served): one row of the premium-vs-free feature
// table (premium page theme 2). Here the rows come from res/raw/billing_plans.json.
package engine.app.server.v2;

public class BillingPremium {
    public String feature_text;
    public String feature_icon;
    public String feature_text_color;
    public String premium_icon;
    public String free_icon;
    public String free_text;
    public String premium_text;
    public String premium_text_color;
    public String free_text_color;
}
