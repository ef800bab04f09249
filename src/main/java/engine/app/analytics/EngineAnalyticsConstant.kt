/*
 * Holds the string keys used to name analytics events, screens, dialogs, ad placements and
 * categories, all kept as fields of one companion object so callers read them through the class
 * name. Every entry is a string; some are `const val` and the rest are plain `val`, which matters
 * to callers as shown below. Several values end in an underscore while their neighbours do not,
 * and some different names share the same value. Event names reported from two fields with equal
 * values cannot be told apart in the collected data.
 */
package engine.app.analytics

/**
 * The class declares nothing outside its companion, so an instance carries no state and every key
 * is reached as EngineAnalyticsConstant.NAME.
 */
class EngineAnalyticsConstant {
    /**
     * In this companion, `const val` entries are compile-time constants that Kotlin inlines at
     * each use and that can appear in annotations or `when` branches. Plain `val` entries are read
     * through a generated getter, which Java code sees as a Companion getter call.
     */
    companion object {
        // Consent
        const val FIREBASE_CONSENT_ERROR = "FIREBASE_CONSENT_ERROR_"
        const val FIREBASE_CONSENT_REQUEST = "FIREBASE_CONSENT_REQUEST"
        /**
         * Like FIREBASE_CONSENT_ERROR, this value ends in an underscore. The other consent keys
         * here are complete names without one.
         */
        const val FIREBASE_CONSENT_FORM_ERROR = "FIREBASE_CONSENT_FORM_ERROR_"
        const val FIREBASE_CONSENT_AVAILABLE = "FIREBASE_CONSENT_AVAILABLE"
        const val FIREBASE_CONSENT_PREVIOUS_SESSION = "FIREBASE_CONSENT_PREVIOUS_SESSION"
        const val FIREBASE_CONSENT_NOT_AVAILABLE = "FIREBASE_CONSENT_NOT_AVAILABLE"


        /**
         * The billing-page keys from here on are plain `val`, not `const`. Each plan (free, pro,
         * weekly, monthly, quarterly, half-yearly, yearly) gets one click key here and a matching
         * success key further down.
         */
        val FIREBASE_INAPP_SHOW_PAGE = "SHOW_BILLING_PAGE"
        val FIREBASE_INAPP_ITEM_CLICK_FREE = "BILLING_PAGE_ITEM_CLICK_FREE"


        val FIREBASE_INAPP_ITEM_CLICK_PRO = "BILLING_PAGE_ITEM_CLICK_PRO"

        val FIREBASE_INAPP_ITEM_CLICK_WEEKLY = "BILLING_PAGE_ITEM_CLICK_WEEKLY"


        val FIREBASE_INAPP_ITEM_CLICK_MONTHLY = "BILLING_PAGE_ITEM_CLICK_MONTHLY"


        val FIREBASE_INAPP_ITEM_CLICK_QUARTERLY = "BILLING_PAGE_ITEM_CLICK_QUARTERLY"

        val FIREBASE_INAPP_ITEM_CLICK_HALFYEARLY = "BILLING_PAGE_ITEM_CLICK_FREE_HALFYEARLY"

        val FIREBASE_INAPP_ITEM_CLICK_YEARLY = "BILLING_PAGE_ITEM_CLICK_YEARLY"


        val FIREBASE_INAPP_ATTEMPT_SUBS_BTN_CLICK = "ATTEMPT_SUBS_BTN_CLICK"


        val FIREBASE_INAPP_CONTINUE_WITH_ADS = "BILLING_PAGE_CONTINUE_WITH_ADS"


        val FIREBASE_INAPP_MANAGE_CLICK = "BILLING_MANAGE_SUBS_CLICK"


        val FIREBASE_INAPP_EXIT = "BILLING_PAGE_EXIT"


        /**
         * These three keys cover the outcomes of one purchase attempt: success, failure and user
         * cancel. The plan-specific success keys below are separate names.
         */
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL = "PURCHASE_SUCCESSFULL"


        val FIREBASE_INAPP_PURCHASE_FAIL = "PURCHASE_FAILED"


        val FIREBASE_INAPP_PURCHASE_USER_CANCEL = "PURCHASE_USER_CANCELED"


        val FIREBASE_INAPP_PURCHASE_SETDATA = "SET_PURCHASEDATA"


        /**
         * The "PRO" field names the lifetime plan. Its value is BILLING_LIFETIME_SUCCESS, not a
         * string containing PRO.
         */
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_PRO = "BILLING_LIFETIME_SUCCESS"


        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_WEEKLY = "BILLING_WEEKLY_SUCCESS"


        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_MONTHLY = "BILLING_MONTHLY_SUCCESS"


        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_QUARTERLY = "BILLING_QUARTERLY_SUCCESS"

        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_HALF_YEARLY = "BILLING_HALFYEARLY_SUCCESS"

        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_YEARLY = "BILLING_YEARLY_SUCCESS"

        /**
         * A second billing page has its own parallel set, where each field name adds "2" to the
         * first set's name. The values are not simply suffixed, though. For example,
         * FIREBASE_INAPP_PURCHASE_FAIL is "PURCHASE_FAILED", while FIREBASE_INAPP_PURCHASE_FAIL2
         * is "BILLING_PAGE_PURCHASE_FAILED2". Find a counterpart by its field name, not by editing
         * the string.
         */
        val FIREBASE_INAPP_SHOW_PAGE2 = "SHOW_BILLING_PAGE2"


        val FIREBASE_INAPP_ITEM_CLICK_FREE2 = "BILLING_PAGE_ITEM_CLICK_FREE2"


        val FIREBASE_INAPP_ITEM_CLICK_PRO2 = "BILLING_PAGE_ITEM_CLICK_PRO2"


        val FIREBASE_INAPP_ITEM_CLICK_WEEKLY2 = "BILLING_PAGE_ITEM_CLICK_WEEKLY2"


        val FIREBASE_INAPP_ITEM_CLICK_MONTHLY2 = "BILLING_PAGE_ITEM_CLICK_MONTHLY2"


        val FIREBASE_INAPP_ITEM_CLICK_QUARTERLY2 = "BILLING_PAGE_ITEM_CLICK_QUARTERLY2"

        val FIREBASE_INAPP_ITEM_CLICK_HALFYEARLY2 = "BILLING_PAGE_ITEM_CLICK_FREE_HALFYEARLY2"

        val FIREBASE_INAPP_ITEM_CLICK_YEARLY2 = "BILLING_PAGE_ITEM_CLICK_YEARLY2"


        val FIREBASE_INAPP_ATTEMPT_SUBS_BTN_CLICK2 = "BILLING_PAGE_ATTEMPT_SUBS_BTN_CLICK2"


        val FIREBASE_INAPP_CONTINUE_WITH_ADS2 = "BILLING_PAGE_CONTINUE_WITH_ADS2"


        val FIREBASE_INAPP_MANAGE_CLICK2 = "BILLING_MANAGE_SUBS_CLICK2"


        val FIREBASE_INAPP_EXIT2 = "BILLING_PAGE_EXIT2"


        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL2 = "BILLING_PAGE_PURCHASE_SUCCESSFULL2"


        val FIREBASE_INAPP_PURCHASE_FAIL2 = "BILLING_PAGE_PURCHASE_FAILED2"


        val FIREBASE_INAPP_PURCHASE_USER_CANCEL2 = "BILLING_PAGE_PURCHASE_USER_CANCELED2"


        val FIREBASE_INAPP_PURCHASE_SETDATA2 = "BILLING_PAGE_SET_PURCHASEDATA2"


        /**
         * These second-page success values mix upper and lower case ("Billing_Pro2"). Analytics
         * tools that match event names case-sensitively treat them exactly as written.
         */
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_PRO2 = "BILLING_PAGE_SUCCESSFULL_Billing_Pro2"


        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_WEEKLY2 = "BILLING_PAGE_SUCCESSFULL_Billing_Weekly2"


        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_MONTHLY2 =
            "BILLING_PAGE_SUCCESSFULL_Billing_Monthly2"


        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_QUARTERLY2 =
            "BILLING_PAGE_SUCCESSFULL_Billing_Quarterly2"

        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_HALF_YEARLY2 =
            "BILLING_PAGE_SUCCESSFULL_Billing_HalfYear2"

        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_YEARLY2 =
            "BILLING_PAGE_SUCCESSFULL_Billing_Yearly2"


        val FIREBASE_INAPP_MANAGE = "BILLING_WEEKLY_SUCCESS"

        /**
         * Compare FIREBASE_INAPP_PURCHASE_CLICK2 below: that value carries an extra "AN_" at the
         * front, so the two click keys differ by more than the trailing "2".
         */
        val FIREBASE_INAPP_PURCHASE_CLICK = "BILLING_PAGE_ITEM_CLICK"

        /**
         * Common analytics events
         */

        val FIREBASE_BILLING_PURCHASE_EVENT = "BILLING_AFTER_PURCHASE_SUCCESS_"
        /**
         * The value equals the field name exactly, and the field uses camel case unlike the
         * surrounding upper-case names.
         */
        val ExitPageType = "ExitPageType"

        val BILLING_LIST_PAGE = "BILLING_LIST_PAGE_"

        val FIREBASE_INAPP_PURCHASE_CLICK2 = "AN_BILLING_PAGE_ITEM_CLICK2"

        /**
         * Like FIREBASE_BILLING_PURCHASE_EVENT, this value ends in an underscore, unlike most of
         * the complete event names above.
         */
        val FIREBASE_BILLING_PURCHASE_EVENT2 = "BILLING_AFTER_PURCHASE_SUCCESS2_"


        /**
         * This field uses camel case and its value has no trailing underscore.
         */
        val FireBasePrefix = "AN_FIREBASE"


        // Action Name
        const val GA_TUTORIAL_SKIP = "TUTORIAL_SKIP"
        /**
         * The tutorial navigation keys are `const`. The page-2 and page-3 values append the page
         * number to "TUTORIAL_PAGE" before the NEXT or PREV part.
         */
        const val GA_TUTORIAL_NEXT = "TUTORIAL_NEXT"
        const val GA_TUTORIAL_PREVIOUS = "TUTORIAL_PREVIOUS"
        const val GA_TUTORIAL_PAGE = "TUTORIAL_PAGE"
        const val GA_TUTORIAL_2_PAGE = "TUTORIAL_PAGE2"
        const val GA_TUTORIAL_2_PAGE_NEXT = "TUTORIAL_PAGE2_NEXT"
        const val GA_TUTORIAL_2_PAGE_PREV = "TUTORIAL_PAGE2_PREV"
        const val GA_TUTORIAL_3_PAGE = "TUTORIAL_PAGE3"
        const val GA_TUTORIAL_3_PAGE_NEXT = "TUTORIAL_PAGE3_NEXT"
        const val GA_TUTORIAL_3_PAGE_PREV = "TUTORIAL_PAGE3_PREV"
        // Action Name
        const val GA_TRANS_ACTIVITY = "Trans_Ads"

        /**
         * Of the `const` keys in this run, only BASE_ACTI ends in an underscore. The others are
         * plain lower- or mixed-case words.
         */
        const val BASE_ACTI = "base_acti_"
        const val TEMPLATES = "tempates"
        const val MY_CREATION = "creations"
        const val Downloaded_apps = "Downloaded_apps"
        const val UPDATE_APPS = "Update_apps"
        val GA_RATE_US_DISMISS_BTN = "RATE_US_DISMISS_BTN"
        /**
         * The field name and value both end in an underscore. GA_RATE_US_DISMISS_BTN above has no
         * trailing underscore.
         */
        val GA_RATE_US_SUBMIT_BTN_STAR_ = "RATE_US_SUBMIT_BTN_STAR_"

        //Tutorial
        val GA_TUTORIAL_ACTIVITY = "TUTORIAL_ACTI_"

        // MORE Page
        val GA_FIREBASE_MORE_SHARE_APPS = "FIREBASE_MORE_SHARE_APPS"
        val GA_FIREBASE_MORE_RATEUS = "FIREBASE_MORE_RATEUS"
        val GA_FIREBASE_MORE_FREEAPPS = "FIREBASE_MORE_FREEAPPS"
        val GA_FIREBASE_MORE_FEEDBACK = "FIREBASE_MORE_FEEDBACK"
        val GA_FIREBASE_MORE_ABOUTUS = "FIREBASE_MORE_ABOUTUS"

        // LEFT DRAWER
        val GA_FIREBASE_DRAWER_PREMIUM = "FIREBASE_DRAWER_PREMIUML"
        val GA_FIREBASE_DRAWERLANGUAGE = "FIREBASE_DRAWER_LANGUAGE"
        /**
         * GA_MENU_BAR at the bottom of the companion holds the same "Menubar" value, so events
         * using either field are recorded under one name.
         */
        val GA_MENUBAR = "Menubar"

        //Trans activity
        val GA_TRANSPARENT_ACTIVITY = "TRANS_ACTI_"

        //camera
        val GA_CAMERA_ACTIVITY = "CAMERA_ACTI_"
        val GA_CAMERA_CLICK = "CAM_CLICK"

        /**
         * The screen and page names from here are `const` and mostly lower snake case. The
         * exceptions keep their own casing, such as "NavigationDrawer", "SU_DASH", "Preview",
         * "Selectmap" and "Templates".
         */
        const val SELECT_TEMPLATE_PAGE = "select_template_page"
        const val SKETCH_INTRODUCTION_PAGE = "sketch_introduction_page"
        const val SKETCH_CATEGORY_PAGE = "sketch_category_page"
        const val CAMERA_PAGE = "camera_page"
        const val NAVIGATION_DRAWER_PAGE = "NavigationDrawer"
        const val SPLASH_PAGE = "splash_page"
        const val SU_DASH = "SU_DASH"
        const val TEMPLATE_PREVIEW_PAGE = "template_preview_page"
        const val CAPTURE_IMAGE_TOOLS_PAGE = "capture_image_tools_page"
        const val IMAGE_PREVIEW_PAGE = "Preview"
        const val VIEW_IMAGES = "view_images"
        const val SAVED_IMAGE_PREVIEW_PAGE = "saved_image_preview_page"
        const val SELECTED_IMAGE_PREVIEW_PAGE = "selected_image_preview_page"
        const val CHOOSE_DRAWING_TYPE_PAGE = "choose_drawing_type_page"
        const val BT_TEMPLATES = "bt_templates"

        //Dialog Name
        const val EXIT_DRAWING_DIALOG = "exit_drawing_dialog"

        /**
         * This screen name sits between the two "Dialog Name" groups but names a page, as its
         * value shows.
         */
        const val APPLY_FILTER_PAGE = "apply_filter_page"

        //Dialog Name
        const val DELETE_DRAWING_DIALOG = "delete_drawing_dialog"
        const val SELECT_LOCATION_PAGE = "Selectmap"
        const val ADD_LOCATION = "add_location"
        const val SAVED_LOCATION_HISTORY_PAGE = "saved_location_history_page"

        const val HISTORY = "history"
        const val SELECT_TEMPLATE = "select_template"
        const val LIST_OF_IMAGE_FOLDER_PAGE = "listOfImageFolder"
        const val LIST_OF_IMAGE_PAGE = "listOfImage"
        const val CHOOSE_IMAGE_DIALOG = "choose_image_dialog"
        const val RENAME_DRAWING_DIALOG="rename_drawing_dialog"
        const val DELETE_PROMPT="delete_prompt"
        const val DISCARD_PROMPT="discard_prompt"
        const val TEMPLATE_PAGE = "Templates"
        const val CHANGE_LANGUAGE = "change_lag"
        /**
         * This is the only field here with a lower-case name. Its value is the same word as its
         * name.
         */
        const val system = "system"
        const val DEFAULT = "DEFAULT"
        /**
         * GA_DASHBOARD at the end has this same "Dashboard" value.
         */
        const val DASHBOARD_PAGE = "Dashboard"

        val GA_AI_ENTRY_ACTIVITY = "AI_CHAT_ACTI_"
        val GA_HISTORY_ACTIVITY = "HISTORY_ACTI_"
        val GA_HISTORY_ITEM_ACTIVITY = "HISTORY_ITEM_ACTI_"
        val GA_RESULT_ACTIVITY = "RESULT_ACTI_"
        val GA_VOICE_ACTIVITY = "VOICE_ACTI_"

        //Fragment
        val CATEGORIES_FRAGMENT = "CATEGORIES_FRAG_"
        val QUESTION_FRAGMENT = "QUESTION_FRAG_"
        val INTEREST_FRAGMENT = "INTEREST_FRAG_"
        /**
         * This value has no trailing underscore, while GA_CHAT_PAGE below is "CHAT_PAGE_". The two
         * fields differ only by that underscore.
         */
        val GA_CHAT_FRAGMENT = "CHAT_PAGE"
        val GA_RESULT_FRAGMENT = "RESULT_FRAG_"
        val GA_VOICE_SEARCH_FRAGMENT = "VOICE_SEARCH_FRAG_"


        val LANG_PAGE = "LANG_PAGE_"
        val APP_DETAILS_PAGE = "APP_DETAIL_"
        val ADS_DEFAULT_ID = "ADS_DEFAULT_ID_"
        val PERMISSION_PAGE = "PERMISSION_PAGE_"
        val BATCH_UNSI_PAGE = "BATCH_UNSI_PAGE_"
        val TUT_REMOTE_PAGE = "TUT_REMOTE_PAGE_"
        val TUT_SCREEN_PAGE = "TUT_SCREEN_PAGE_"
        val TV_REMOT_PAGE = "TV_REMOT_PAGE_"
        val HOME_PAGE = "HOME_PAGE_"
        val SCAN_PAGE="SCAN_PAGE_"
        val TUT_WA_PAGE = "TUT_WA_PAGE_"
        val CUST_BROWSER_PAGE = "CUST_BROWSER_PAGE_"
        val TRANS_LAUNCH_PAGE = "TRANS_LAUNCH_PAGE_"
        val HELP_PAGE = "HELP_PAGE_"
        val ALL_MEDIA_PAGE = "ALL_MEDIA_PAGE_"
        /**
         * GA_SETTING_PAGE_ further down holds the same "SETTING_PAGE_" value, so the two fields
         * produce identical event names.
         */
        val SETTING_PAGE = "SETTING_PAGE_"
        val SHOW_TOOL_PAGE = "SHOW_TOOL_PAGE_"
        val SETTINF_PAGE = "SETTINF_PAGE_"
        val APP_USES_PAGE = "APP_USES_PAGE_"

        val GA_IMAGE_PAGE = "IMAGE_PAGE_"

        val GA_WA_DETAILS_ = "WA_DETAILS_"
        val GA_WA_TRENDING_ = "WA_TRENDING_"
        val GA_CONVERSTAION_ = "CONVERSTAION_"
        val GA_CHAT_PAGE = "CHAT_PAGE_"
        val GA_VIDEO_PAGE = "VIDEO_PAGE_"
        val GA_WA_SETTING_ = "WA_SETTING_"

        val GA_DOWNLOAD_PAGE = "DOWNLOAD_PAGE_"
        val GA_MYDOWNLOAD_ = "MYDOWNLOAD_"
        val GA_SETTING_PAGE_ = "SETTING_PAGE_"
        val GA_SU_PAGE_ = "SU_PAGE_"
        val GA_MORE_PAGE_ = "MORE_PAGE_"


        /**
         * The activity-style keys in this block follow the same "_ACTI_" and trailing-underscore
         * form as the activity keys above.
         */
        val GA_PERMISSION_ACTIVITY = "PERMISSION_ACTI_"
        val GA_SCANNING_ = "SCANNING_"

        val GA_APP_DETAILS_ = "APP_DETAILS_"
        val GA_PERMISSION_PROMPT = "PERMISSION_PROMPT_"
        val GA_UNINSTALL_APP = "UNINSTALL_APP"
        val GA_CANCEL_UNINSTAL_APP = "CANCEL_UNINSTAL_APP"
        val GA_BATCHUNINSTALLER = "BATCHUNINSTALLER_"

        val GA_STATUS_PAGE = "STATUS_PAGE_"

        val GA_NOTIFICATION_ALL_APP_APPS = "NOTIFICATION_ALL_APP_APPS"


        //Label
        val BANNER_ADS = "BANNER_ADS_"
        val FULL_ADS = "FULL_ADS_"
        val ONBOARD_FULL_ADS = "Onboard_FULL_ADS_"
        val BANNER_FOOTER = "BANNER_FOOTER_"
        val BANNER_HEADER = "BANNER_HEADER_"
        val BANNER_RECTANGLE = "BANNER_RECT_"
        val NATIVE_ADS = "NATIVE_ADS_"
        val NATIVE_MEDIUM = "NATIVE_MEDIUM_"
        /**
         * REQUEST, IMPRESSION and CLICK are complete words with no trailing underscore. FAILED
         * ends in "_CODE_".
         */
        val REQUEST = "REQUEST"
        val IMPRESSION = "IMPRESSION"
        val CLICK = "CLICK"
        val FAILED = "FAILED_WITH_CODE_"
        /**
         * These four `const` values are short lower-case words. Two name a view type (webview,
         * browser) and two name a redirect type (app, direct).
         */
        const val AFTER_CALL_CDO_VIEW_TYPE_WEBVIEW="webview"
        const val AFTER_CALL_CDO_VIEW_TYPE_BROWSER="browser"
        const val AFTER_CALL_CDO_VIEW_REDIRECT_TYPE_APP="app"
        const val AFTER_CALL_CDO_VIEW_REDIRECT_TYPE_DIRECT="direct"


        //Category Name
        val GA_DASHBOARD = "Dashboard"
        val GA_MENU_BAR = "Menubar"

    }


}
