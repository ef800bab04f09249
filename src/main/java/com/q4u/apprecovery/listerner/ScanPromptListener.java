package com.q4u.apprecovery.listerner;

/**
 * Callback for a scan prompt, with one method per outcome.
 */
public interface ScanPromptListener {
    void onPromptAnswer(String choice);

    /**
     * Called when the prompt closes without an answer.
     */
    void onPromptDismissed();
}
