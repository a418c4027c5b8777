package com.solbeno.app.novel.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.novel.binding.AboutBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.ui.pay.VipActivity

class AboutActivity : BaseActivity() {

    // The binding's static factory is looked up by name
    private val binding by lazy {
        AboutBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as AboutBinding
    }
    /**
     * Time of the previous logo tap in ms. Zero means no tap yet, so the first tap can never count
     * as rapid.
     */
    private var lastClickTime: Long = 0L
    /**
     * Length of the current rapid-tap streak. Any tap that is 500 ms or more after the previous
     * one resets it to zero.
     */
    private var clickCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.logo.setOnClickListener(this::onVersionClick)
        binding.versionText.text = "V1.0.3"
        binding.userAgreement.setOnClickListener(this::onFirstItemClick)
        binding.privacyPolicy.setOnClickListener(this::onSecondItemClick)
        // An empty license number blanks the license line instead of formatting it into the
        // license template.
        if (getString(R.string.license_number).isNotEmpty()) {
            binding.licenseText.text = getString(R.string.license, getString(R.string.license_number))
        } else {
            binding.licenseText.text = ""
        }
        if (getString(R.string.copyright).isNotEmpty()) {
            binding.copyright.visibility = View.VISIBLE
        } else {
            binding.copyright.visibility = View.GONE
        }
    }

    // More than five taps, each within 500 ms of the previous one, turn on a hidden switch
    private fun onVersionClick(view: View) {
        // For example, tap 1 resets the count to 0 and taps 2 through 7 raise it to 6. So the
        // switch fires on the seventh quick tap, and again with a toast on every further quick
        // tap.
        if (lastClickTime > 0 && (System.currentTimeMillis() - lastClickTime < 500)) {
            clickCount += 1
            if (clickCount > 5) {
                VipActivity.setAllowScreenshot(true)
                ViewUtils.showToastResource(R.string.app_name)
            }
        } else {
            clickCount = 0
        }
        // This is stored after the check, so each interval is measured from the tap just before.
        lastClickTime = System.currentTimeMillis()
    }

    private fun onFirstItemClick(view: View) {
        AppUtils.openUserAgreement(this)
    }

    private fun onSecondItemClick(view: View) {
        AppUtils.openPrivacyPolicy(this)
    }
}
