/*
 * Snapshots user-installed and updated system apps into a local repository on a background thread,
 * then flags stored apps that have since been uninstalled. The constructor holds the context
 * weakly and builds the repository. onPreExecute can show a progress dialog. doInBackground
 * inserts a row for each newly seen package, then runs the sleeping pass. onPostExecute notifies
 * the listener and closes the dialog.
 */
package jallelin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.appnext.softwareupdateui.fragments.UpdateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jallelin.room.JalleLinRepository;
import jallelin.room.SleepingApps;

public class LoadApplicationsForRecovery extends AsyncTask<Void, Void, Void> {

    private final WeakReference<Context> activity;
    private final ArrayList<String> downloadApp = new ArrayList<>();
    private final ArrayList<String> systemApp = new ArrayList<>();
    private final SleepingAppsLoaded loaded;
    private final JalleLinRepository jalleLinRepository;
    /**
     * Decides both whether a dialog is created and whether onPostExecute tries to dismiss it.
     */
    private final boolean showProgress;
    private ProgressDialog progressDialog;

    public LoadApplicationsForRecovery(Context activity, SleepingAppsLoaded loaded, boolean showProgress) {
        this.activity = new WeakReference<>(activity);
        this.loaded = loaded;
        jalleLinRepository = new JalleLinRepository(activity);
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            progressDialog = ProgressDialog.show(activity.get(), null, "Fetching data for app restore...");
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        PackageManager pm = activity.get().getPackageManager();
        if (pm == null) {
            return null;
        }
        // Flags of 0 request only the basic ApplicationInfo for each package, without extra
        // metadata.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            // An updated system app is kept: a preinstalled app later updated has both flags set
            // and lands here, while one never updated has only FLAG_SYSTEM and is skipped below.
            if ((packageInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                if (packageInfo.packageName != null) {
                    systemApp.add(packageInfo.packageName);
                    insertInstallItem(packageInfo.packageName);
                }
            } else {
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                if (packageInfo.packageName != null) {
                    downloadApp.add(packageInfo.packageName);
                    insertInstallItem(packageInfo.packageName);
                }
            }
        }
        // Runs after the insert loop, so packages just stored are already in the list it checks.
        workSleepingApps();

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (loaded != null) {
            // The listener always receives true here.
            loaded.onSuccessFullyLoad(true);
        }
        if (showProgress && progressDialog != null) {
            progressDialog.dismiss();
        }
        System.out.println("LoadApplicationsForRecovery.onPostExecute");
    }

    // Marks stored apps that are no longer installed as sleeping
    private void workSleepingApps() {
        List<SleepingApps> sleepingApps = jalleLinRepository.getAllSleepingApps();
        if (sleepingApps != null && sleepingApps.size() != 0) {
            System.out.println("LoadApplicationsForRecovery.workSleepingApps " + sleepingApps.size());
            for (int i = 0; i < sleepingApps.size(); i++) {
                // Each stored package is checked against the current install state one at a time.
                if (!UpdateUtils.isAppInstalled(activity.get(), sleepingApps.get(i).getPkgName())) {
                    SleepingApps apps = sleepingApps.get(i);
                    // Only rows whose package is missing are changed; installed ones are left as
                    // they are.
                    apps.setSleeping(true);
                    System.out.println("LoadApplicationsForRecovery.onChanged isAppInstalled " + apps.getAppName());
                    jalleLinRepository.updateTask(apps);
                }
            }
        }
    }

    private void insertInstallItem(String pkgName) {
        try {
            // A package already stored keeps its row, so a later snapshot adds no duplicate.
            List<SleepingApps> stored = jalleLinRepository.getJalleLinFromPkg(pkgName);
            if (stored != null && !stored.isEmpty()) {
                return;
            }
            // The icon is saved to storage, and only its file path goes into the row.
            Drawable appIcon = UpdateUtils.getAppIcon(activity.get(), pkgName);
            String filepath = UpdateUtils.saveDrawable(appIcon, activity.get());
            // New rows start with the sleeping flag false, since the package is installed when
            // recorded.
            SleepingApps apps = new SleepingApps(pkgName, UpdateUtils.getAppName(activity.get(), pkgName),
                    UpdateUtils.getAppCurrentVersion(activity.get(), pkgName),
                    UpdateUtils.getApkSize(activity.get(), pkgName),
                    UpdateUtils.getAppInstallationDate(activity.get(), pkgName),
                    filepath, false);
            jalleLinRepository.insertTask(apps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
