/*
 * A master switch, stored as keyChecked, shows or hides a group of five interval radio buttons.
 * Each button click saves its index, 0 to 4, and the matching NotificationValue interval in
 * Preference. A second switch mirrors the RECOVERY_ENABLE flag through Prefrences, and the
 * collrado button opens the Calldorado settings screen. Each time the fragment stops, it checks
 * the radio button for the stored index again and passes the stored interval to
 * Utility.setUpdateAlarm.
 */
package com.q4u.apprecovery;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.appnext.softwareupdateui.fragments.BaseFragment;
import com.appnext.softwareupdateui.fragments.Preference;
import com.appnext.softwareupdateui.notification.NotificationValue;
import com.calldorado.Calldorado;

import engine.app.analytics.AppAnalyticsKt;

import jallelin.Utility;

public class SettingFragment extends BaseFragment {
    private Context context;
    private Button collrado;
    /**
     * Last radio index read from Preference: 0 daily, 1 two days, 2 five days, 3 fifteen days, 4
     * monthly.
     */
    private int valRadio;
    private RadioButton radioButton1, radioButton, radioButton2,
            radioButton3, radioButton4, wa_radioButton, wa_radioButton1, wa_radioButton2, wa_radioButton3;
    private int waRadio;
    private Preference preference;
    private RadioGroup radioGroup;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for Preference, the analytics calls and the alarm call, which all run after attach.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activitysetting, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        Toolbar toolbar = view.findViewById(R.id.toolbar_main);

        toolbar.setTitle(getResources().getString(R.string.notification_setting));
        toolbar.setTitleTextColor(Color.WHITE);
        // Built here from the context saved in onAttach, so it exists only once the fragment is
        // attached.
        preference = new Preference(context);
        //initialisation
        SwitchCompat toggleButton = view.findViewById(R.id.toggleButton);
        radioButton1 = view.findViewById(R.id.radioButton1);
        radioButton = view.findViewById(R.id.radioButton);
        radioButton2 = view.findViewById(R.id.radioButton2);
        radioButton3 = view.findViewById(R.id.radioButton3);
        radioButton4 = view.findViewById(R.id.radioButton4);

        radioGroup = view.findViewById(R.id.radioGroup);

        collrado=view.findViewById(R.id.collrado);

         boolean keyChecked = preference.isKeyChecked();

        // With notifications on, the saved index picks the button to check. radioButton, with no
        // digit, is index 1, between radioButton1 at 0 and radioButton2 at 2. An index outside 0
        // to 4 checks none of them.
        if (keyChecked) {
            toggleButton.setSelected(true);
            radioGroup.setVisibility(View.VISIBLE);
            valRadio = preference.getRadioSelected();
            System.out.println("ActivitySetting" + " here is RadioButton " + valRadio);
            if (valRadio == 0) {
                radioButton1.setChecked(true);
            } else if (valRadio == 1) {
                radioButton.setChecked(true);
            } else if (valRadio == 2) {
                radioButton2.setChecked(true);
            } else if (valRadio == 3) {
                radioButton3.setChecked(true);
            } else if (valRadio == 4) {
                radioButton4.setChecked(true);
            }
        }

        // Set before the listener is attached, so restoring the saved state writes no preference
        // and logs no analytics event.
        toggleButton.setChecked(keyChecked);
        System.out.println("ActivitySetting" + " here is preference value " + keyChecked);

        // Turning on checks the saved interval button as at creation. Turning off only hides the
        // group, and the stored index and interval stay as they were.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    toggleButton.setSelected(true);
                    AppAnalyticsKt.logGAEvents(context, "Notification_ON");
                    preference.setKeyChecked(true);
                    radioGroup.setVisibility(View.VISIBLE);

                    valRadio = preference.getRadioSelected();
                    System.out.println("ActivitySetting" + " here is RadioButton " + valRadio);
                    if (valRadio == 0) {
                        radioButton1.setChecked(true);
                    } else if (valRadio == 1) {
                        radioButton.setChecked(true);
                    } else if (valRadio == 2) {
                        radioButton2.setChecked(true);
                    } else if (valRadio == 3) {
                        radioButton3.setChecked(true);
                    } else if (valRadio == 4) {
                        radioButton4.setChecked(true);
                    }
                    System.out.println("Notification Services Start");

                } else {
                    AppAnalyticsKt.logGAEvents(context, "Notification_OFF");

                    radioGroup.setVisibility(View.GONE);
                    preference.setKeyChecked(false);
                    toggleButton.setSelected(false);
                    System.out.println("Notification Services Stop");
                }
            }
        });

        // These are click listeners, not checked-change ones, so only a user tap stores an index;
        // the setChecked calls elsewhere store nothing. Example: tapping radioButton2 stores 2 and
        // NOTIFICATIOM_FIVEDAY.
        radioButton1.setOnClickListener(v -> {
            AppAnalyticsKt.logGAEvents(context, "Notification_Setting_Daily");
            preference.setRadioSelected(0);
            preference.setServiceTime(NotificationValue.NOTIFICATIOM_ONEDAY);
        });

        radioButton.setOnClickListener(v -> {
            AppAnalyticsKt.logGAEvents(context, "Notification_Setting_2_Days");

            preference.setRadioSelected(1);
            preference.setServiceTime(NotificationValue.NOTIFICATIOM_TWODAY);
        });

        radioButton2.setOnClickListener(v -> {
            AppAnalyticsKt.logGAEvents(context, "Notification_Setting_5_Days");

            preference.setRadioSelected(2);
            preference.setServiceTime(NotificationValue.NOTIFICATIOM_FIVEDAY);
        });

        radioButton3.setOnClickListener(v -> {
            AppAnalyticsKt.logGAEvents(context, "Notification_Setting_15_Days");

            preference.setRadioSelected(3);
            preference.setServiceTime(NotificationValue.NOTIFICATIOM_FIFTEENDAY);
        });
        radioButton4.setOnClickListener(v -> {
            AppAnalyticsKt.logGAEvents(context, "Notification_Setting_monthly");

            preference.setRadioSelected(4);
            preference.setServiceTime(NotificationValue.NOTIFICATIOM_MONTHLYDAY);
        });
         collrado.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Opens the Calldorado settings screen from the host activity.
                 Calldorado.createSettingsActivity(requireActivity());
             }
         });
        Prefrences prefrences = new Prefrences(requireActivity());
        SwitchCompat scRecoveryApp = view.findViewById(R.id.scApp);
        // The switch is set before its listener is attached, so loading the stored value commits
        // nothing; only user changes are written.
        scRecoveryApp.setChecked(prefrences.getRecoveryEnable());
        scRecoveryApp.setOnCheckedChangeListener((buttonView, isChecked) -> prefrences.setRecoveryEnable(isChecked));


    }

    @Override
    public void onStop() {

        super.onStop();

        // The buttons are checked again from the stored index, which the radio clicks update.
        valRadio = preference.getRadioSelected();
        if (valRadio == 0) {
            radioButton1.setChecked(true);
        } else if (valRadio == 1) {
            radioButton.setChecked(true);
        } else if (valRadio == 2) {
            radioButton2.setChecked(true);
        } else if (valRadio == 3) {
            radioButton3.setChecked(true);
        } else if (valRadio == 4) {
            radioButton4.setChecked(true);
        }
        // Runs on every stop, whether notifications are on or off, and reads through a fresh
        // Preference the interval last saved by a radio click.
        Utility.setUpdateAlarm(context, new Preference(context).getServiceTime());
    }

}
