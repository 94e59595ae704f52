/*
 * Shows the market's app languages as a vertical list of checkboxes. Each toggle is written
 * straight to MarketStorage, and default languages are shown locked and always checked. onCreate
 * gets MarketStorage from the application component and hands the strict market's language list to
 * the inner adapter. The adapter reads the activity's marketStorage, so onCreate must assign it
 * before any row binds. Separately, onResume records the signed-in email in a comma-separated
 * preference list, newest first and capped at five entries, but only when that email is not
 * already in the stored string.
 */
package com.jalvolin.android.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.domain.api.storage.market.AppLanguage
import com.jalvolin.android.domain.api.storage.market.getStrictAppMarket
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.common.util.DeviceUtils
import com.jalvolin.common.util.SharedPreferencesStorage
import java.util.regex.Pattern
import timber.log.Timber

class SelectDefaultLanguagesActivity : JalvoLinActivity() {

    /**
     * Assigned in onCreate and then read by every adapter bind and toggle. Reading it before
     * onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var marketStorage: MarketStorage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (DeviceUtils.isPhone(this)) {
            // Phones are locked to portrait.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.activity_default_languages)

        marketStorage = this.jalvoLinApplication.appComponent().marketStorage()

        val languageRecycleView = findViewById<RecyclerView>(R.id.recycler_view)
        // Rows appear in the same order as the market's languages list, which is fixed when the
        // adapter is built.
        val recycleAdapter = LanguageRecyclerAdapter(marketStorage.getStrictAppMarket().languages)
        languageRecycleView.adapter = recycleAdapter
        languageRecycleView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )

        findViewById<View>(R.id.language_default_button).setOnClickListener {
            finish()
        }
    }

    override fun shouldVerifyClientVersion(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()

        // Declared as var because, when earlier entries exist, it is replaced by the joined list
        // before being written.
        var markedEmails = SharedPreferencesStorage.getEmail(this)
        val cachedEmails =
            SharedPreferencesStorage.getPreferences(this)
                .getString("bonnierforlagen.se.anfango.default_language_popup_shown", "") ?: ""

        // This is a substring check on the raw stored string: if the email appears anywhere in it,
        // nothing is written.
        if (!cachedEmails.contains(markedEmails)) {
            val cachedEmailsSplit = if (cachedEmails.isNotEmpty()) {
                // Splits on commas by hand with the same result as String.split(","): empty
                // entries before or between commas are kept and trailing empty ones are dropped
                // below. For example, "a,,b,," first yields [a, "", b, "", ""] and then [a, "",
                // b].
                val matcher = Pattern.compile(",").matcher(cachedEmails)

                val inStr: List<String> =
                    if (matcher.find()) {
                        val sb = ArrayList<String>(10)
                        var pos = 0
                        do {
                            sb.add(cachedEmails.subSequence(pos, matcher.start()).toString())
                            pos = matcher.end()
                        } while (matcher.find())

                        sb.add(cachedEmails.subSequence(pos, cachedEmails.length).toString())
                        sb
                    } else {
                        // With no comma, the whole stored string becomes the single entry.
                        listOf(cachedEmails.toString())
                    }

                if (!inStr.isNullOrEmpty()) {
                    // Drop trailing empty entries
                    var index = inStr.size - 1

                    while (index >= 0 && inStr[index].isEmpty()) {
                        index--
                    }

                    // index ends at -1 only when every entry was empty, as with ",,", which leaves
                    // nothing to merge.
                    if (index >= 0) {
                        inStr.take(index + 1)
                    } else {
                        emptyList()
                    }
                } else emptyList()
            } else emptyList()

            // With no prior entries, markedEmails stays as the lone current email. Otherwise the
            // current email is prepended and the list trimmed to five, so cached "a,b,c,d,e" with
            // current "f" becomes "f,a,b,c,d".
            if (cachedEmailsSplit.isNotEmpty()) {
                // Keep at most the five most recent emails
                val tempCachedEmails = cachedEmailsSplit.toMutableList()
                tempCachedEmails.add(0, markedEmails)
                markedEmails = if (tempCachedEmails.size > 5) {
                    tempCachedEmails.subList(0, 5)
                } else {
                    tempCachedEmails
                }.joinToString(",")
            }

            // Written under the same key that was read above, and only when the email was not
            // already present.
            SharedPreferencesStorage.getPreferences(this).edit {
                putString("bonnierforlagen.se.anfango.default_language_popup_shown", markedEmails)
            }
        }
    }

    /**
     * Inner so that binds can reach the activity's marketStorage, drawables and strings.
     */
    inner class LanguageRecyclerAdapter(val languages: List<AppLanguage>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return LanguageItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_default_language, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return languages.size
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // This cast cannot fail, because onCreateViewHolder only ever creates
            // LanguageItemViewHolder.
            viewHolder as LanguageItemViewHolder
            val language = languages[position]
            // Read from storage on every bind, so a recycled row shows the persisted choice rather
            // than leftover view state.
            val isChecked = marketStorage.isLanguageSelectedByUser(language)

            if (!language.isDefault) {
                // Tapping the row flips the box and persists the new value. Setting isChecked here
                // also fires the checkbox listener attached below.
                viewHolder.itemView.setOnClickListener {
                    val newVal = !viewHolder.checkBox.isChecked
                    viewHolder.checkBox.isChecked = newVal
                    viewHolder.itemView.isActivated = newVal
                    marketStorage.setLanguageSelectedByUser(newVal, language)
                }

                // This listener is replaced before isChecked is set at the end of this branch. As
                // a result, a state change caused by rebinding a recycled row is reported for this
                // row's language, not the previously bound one.
                viewHolder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                    viewHolder.checkBox.isChecked = isChecked
                    viewHolder.itemView.isActivated = isChecked
                    marketStorage.setLanguageSelectedByUser(isChecked, language)
                }
                viewHolder.itemView.isEnabled = true
                viewHolder.checkBox.isEnabled = true
                viewHolder.checkBox.isClickable = true
                viewHolder.padLockIv.visibility = View.GONE
                val lp = viewHolder.itemView.layoutParams as RecyclerView.LayoutParams
                // Non-default rows get a 4dp bottom margin and default rows get 20dp. Margins are
                // reset on every bind because holders are reused across both kinds of row.
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, DeviceUtils.dpToPx(this@SelectDefaultLanguagesActivity, 4))
                viewHolder.itemView.layoutParams = lp
                viewHolder.checkBox.isChecked = isChecked
            } else {
                // Listeners are cleared before the box is forced checked, so a holder recycled
                // from a non-default row does not write true for its previous language.
                viewHolder.itemView.setOnClickListener(null)
                viewHolder.checkBox.setOnCheckedChangeListener(null)
                viewHolder.itemView.isEnabled = false
                // The row is disabled and the box is enabled but not clickable, so it shows as
                // checked without accepting input.
                viewHolder.checkBox.isEnabled = true
                viewHolder.checkBox.isClickable = false
                viewHolder.padLockIv.visibility = View.VISIBLE
                val lp = viewHolder.itemView.layoutParams as RecyclerView.LayoutParams
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, DeviceUtils.dpToPx(this@SelectDefaultLanguagesActivity, 20))
                viewHolder.itemView.layoutParams = lp
                viewHolder.checkBox.isChecked = true
            }

            // A missing flag drawable or name string logs a warning and falls back to the generic
            // flag or name instead of failing the bind.
            val flag = try {
                getDrawable(language.flagResId)
            } catch (e: Resources.NotFoundException) {
                Timber.w(e, "Drawable with id %s couldn't be found (AppLanguage source: %s) - fallback to default!", language.flagResId, language)
                getDrawable(R.drawable.ic_flag_default)
            }

            val name = try {
                getString(language.translatedNameResId)
            } catch (e: Resources.NotFoundException) {
                Timber.w(e, "String with id %s couldn't be found (AppLanguage source: %s) - fallback to default!", language.translatedNameResId, language)
                getString(R.string.language_other)
            }

            viewHolder.flagIconIv.setImageDrawable(flag)
            viewHolder.languageTv.text = name
            // Activation follows the stored value even for default rows, whose box is always
            // forced checked.
            viewHolder.itemView.isActivated = isChecked
        }
    }

    /**
     * Looks up the four row views once per holder, so binds do not search the view hierarchy
     * again.
     */
    class LanguageItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flagIconIv: ImageView
        val languageTv: TextView
        val padLockIv: ImageView
        val checkBox: CheckBox

        init {
            flagIconIv = itemView.findViewById(R.id.language_flag)
            languageTv = itemView.findViewById(R.id.language_name)
            padLockIv = itemView.findViewById(R.id.language_padlock)
            checkBox = itemView.findViewById(R.id.language_checkbox)
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val i = Intent(activity, SelectDefaultLanguagesActivity::class.java)
            activity.startActivity(i)
        }
    }
}
