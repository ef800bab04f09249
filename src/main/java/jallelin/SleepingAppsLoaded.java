/*
 * Callback signalled once the recovery app scan has finished.
 */
package jallelin;

public interface SleepingAppsLoaded {

    void onSuccessFullyLoad(boolean isSuccessFullyLoaded);
}
