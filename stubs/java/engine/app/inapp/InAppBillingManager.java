// Stand-in for the maker's billing library (not served): its billing wrapper, a plain use of the
// served Play Billing library. With no store on the device (as here), the connection fails and
// the purchase is reported as failed, so nothing is ever bought.
package engine.app.inapp;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.app.listener.InAppBillingListener;

public class InAppBillingManager implements PurchasesUpdatedListener {
    private final Context context;
    private final InAppBillingListener listener;
    private final BillingClient billingClient;
    private String productId;

    public InAppBillingManager(Context context, InAppBillingListener listener) {
        this.context = context;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    public void onSetProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Opens the store's purchase screen for the first product. type is "inapp" or "subs"; every
     * caller passes false as the last argument.
     */
    public void initBilling(String type, List<QueryProductDetailsParams.Product> productList, boolean flag) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    onFailed();
                    return;
                }
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList).build();
                billingClient.queryProductDetailsAsync(params, (result, detailsList) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK
                            || detailsList.isEmpty() || !(context instanceof Activity)) {
                        onFailed();
                        return;
                    }
                    ProductDetails details = detailsList.get(0);
                    BillingFlowParams.ProductDetailsParams.Builder productParams =
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
                    if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                        productParams.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
                    }
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(productParams.build()))
                            .build();
                    if (billingClient.launchBillingFlow((Activity) context, flowParams).getResponseCode()
                            != BillingClient.BillingResponseCode.OK) {
                        onFailed();
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            ArrayList<Purchase> purchased = new ArrayList<>();
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
                purchased.add(purchase);
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
                }
            }
            if (!purchased.isEmpty()) listener.onPurchaseSuccess(purchased);
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            listener.onPurchaseUserCancel(productId);
        } else {
            onFailed();
        }
    }

    private void onFailed() {
        listener.onPurchaseFailed(Collections.singletonList(productId));
    }
}
