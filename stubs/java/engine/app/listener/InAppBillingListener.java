// Stand-in for the maker's billing library (not served): the listener its billing wrapper
// (InAppBillingManager) reports purchases to.
package engine.app.listener;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public interface InAppBillingListener {
    void onPurchaseSuccess(ArrayList<Purchase> purchase);

    void onPurchaseFailed(List<String> productID);

    void onPurchaseUserCancel(String productId);
}
