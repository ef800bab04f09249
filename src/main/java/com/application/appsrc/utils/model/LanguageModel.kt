/*
 * Mutable data holder for one language entry; every field defaults to null except the required
 * selection flag.
 */
package com.application.appsrc.utils.model

import android.graphics.drawable.Drawable

data class LanguageModel(

        var countyName: String? = null,
        var countyNameEnglish: String? = null,
        var countyIcon: Drawable? = null,
        var languageCountyCode: String? = null,
        var isLanguageSelected: Boolean
)
