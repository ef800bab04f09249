/*
 * Lets the user choose an app language from a list and returns it to the caller as an activity
 * result. At start the saved language index is read from GCMPreferences, the matching row is
 * marked selected, and that index seeds lastSelectLanguagePortion. Row taps move the selection
 * flag between two items and rebind only those rows. The select button saves the chosen index and
 * returns that item's country code under "lang_selected" with RESULT_OK. When the "come_from"
 * extra is true, the back icon is hidden and back closes the whole task.
 */
package com.application.appsrc.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.application.appsrc.R
import com.application.appsrc.adapter.BaseAdapter
import com.application.appsrc.databinding.ActivityLanguageBinding
import com.application.appsrc.databinding.LanguageItemLayoutBinding
import com.application.appsrc.utils.getLanguageData
import com.application.appsrc.utils.model.LanguageModel
import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.fcm.GCMPreferences
import engine.app.listener.OnBannerAdsIdLoaded

class LanguageActivity : AppCompatActivity(), OnBannerAdsIdLoaded {

    private var gcmPreferences: GCMPreferences? = null
    private var listLanguage: List<LanguageModel>? = null
    private var languageAdapter: BaseAdapter<LanguageModel>? = null
    private var isComeFromSplash: Boolean = false
    /**
     * Holds -1 until initLanguageRecyclerView reads the saved index. After that it always tracks
     * the row whose flag is true.
     */
    private var lastSelectLanguagePortion: Int = -1
    private var binding: ActivityLanguageBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (binding == null)
            binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar_color)
        initialize()
    }

    override fun onResume() {
        super.onResume()
        // From splash, back closes every activity in the task; otherwise it closes only this
        // screen.
        onBackPressedDispatcher.addCallback(this ,object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isComeFromSplash) finishAffinity() else finish()
            }
        })
    }

    private fun initialize() {
        isComeFromSplash = intent.getBooleanExtra("come_from", false)
        // Must be set before initLanguageRecyclerView, which reads the saved index from it; if it
        // were null the list data would stay null.
        if (gcmPreferences == null) gcmPreferences = GCMPreferences(this)
        if (languageAdapter == null) languageAdapter = BaseAdapter()
        if (isComeFromSplash) binding?.toolbar?.navigationIcon =
            null
        else binding?.toolbar?.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_back_icon)

        initLanguageRecyclerView()
        initClickListener()

        // Goes through the back-press path, so the toolbar arrow follows the same splash rule as
        // the back key.
        binding?.toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        binding?.adsbanner?.addView(
            AHandler.getInstance().getBannerRectangle(this, EngineAnalyticsConstant.LANG_PAGE)
        )


    }

    private fun initClickListener() {
        // The page is marked as shown even when the list is empty. The saved value is the list
        // position, not the country code: with row 2 chosen, 2 is stored and row 2's code is
        // returned.
        binding?.selectLanguage?.setOnClickListener {
            languageAdapter?.itemDatList?.let {
                gcmPreferences?.isLanguagePageShown = true
                if (it.isEmpty()) return@setOnClickListener
                val languageCountyCode = it[lastSelectLanguagePortion].languageCountyCode
                gcmPreferences?.language = lastSelectLanguagePortion
                finishPage(
                    languageCountyCode
                )
            }
        }
    }


    private fun initLanguageRecyclerView() {
        binding?.run {

            // The saved index both sets lastSelectLanguagePortion and flags that item in the newly
            // loaded list.
            val languageData = gcmPreferences?.let {
                lastSelectLanguagePortion =
                    it.language// fetch ordinal number of saved language.
                getLanguageData(this@LanguageActivity).apply {
                    get(lastSelectLanguagePortion).isLanguageSelected = true
                }
            }
            listLanguage = languageData

            languageAdapter?.apply {
                itemDatList = languageData
                // Each view holder inflates its own row binding without attaching it to the
                // parent.
                expressionOnCreateViewHolder = { parent, _ ->
                    LanguageItemLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                }

                // A row's background and checkbox follow only the item's isLanguageSelected flag.
                expressionViewHolderBinding = { item, position, binding ->

                    (binding as LanguageItemLayoutBinding).apply {
                        countyName.text= item.countyName
                        isLangIcon.background= item.countyIcon
                        if (item.isLanguageSelected)
                            llContainer.background =
                                resources.getDrawable(R.drawable.lang_item_selected_bg)
                        else
                            llContainer.background =
                                resources.getDrawable(R.drawable.lang_item_unselected_bg)
                        isLanguageSelected.isChecked = item.isLanguageSelected
                        // The checkbox has no change listener, so only a tap on the row changes
                        // the selection.
                        isLanguageSelected.setOnCheckedChangeListener(null)

                    }
                    binding.root.setOnClickListener {
                        removeLastSelectedLanguage()
                        languageSelection(position)
                    }
                }
            }
            languageRecyclerView.layoutManager =
                LinearLayoutManager(this@LanguageActivity, RecyclerView.VERTICAL, false)
            languageRecyclerView.adapter = languageAdapter
        }

    }

    private fun removeLastSelectedLanguage() {
        (languageAdapter?.itemDatList?.get(lastSelectLanguagePortion))?.isLanguageSelected = false
        languageAdapter?.notifyItemChanged(lastSelectLanguagePortion)
    }

    private fun languageSelection(adapterPosition: Int) {
        lastSelectLanguagePortion = adapterPosition
        languageAdapter?.itemDatList?.get(lastSelectLanguagePortion)?.isLanguageSelected = true
        languageAdapter?.notifyItemChanged(lastSelectLanguagePortion)
    }

    private fun finishPage(languageCountyCode: String?) {
        val intent = Intent()
        intent.putExtra("lang_selected", languageCountyCode)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Does nothing here; the banner is added directly in initialize.
     */
    override fun loadandshowBannerAds() {

    }

    override fun onBannerFailToLoad() {
    }


}
