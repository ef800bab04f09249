package com.q4u.apprecovery.listerner;

/**
 * Callback for a scan prompt, with one method per outcome.
 */
public interface ScanPromptListener {
    void onPositiveCLick(String clickType);

    /**
     * Called when the prompt is denied.
     */
    void onNegativeCLick();
}
