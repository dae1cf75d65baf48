/*
 * Hosts the block-apps screen. It sets the toolbar title, logs that the app list was opened, and
 * sets up a toolbar button. The button starts InputPasswordActivity with the change-PIN action.
 * That screen first checks the old PIN and then asks for a new one twice before storing it.
 */
package com.security.applock.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.briletix.common.Config
import com.briletix.common.R
import com.briletix.common.TidyCleanerEvent.BlockApps
import com.briletix.common.base.BaseActivity
import com.briletix.common.databinding.ActivityMainLockBinding
import com.briletix.common.util.PreferencesHelper
import io.github.galmelia.events_module.logEvent

class LockMainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainLockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        logEvent(BlockApps(BlockApps.Value.app_list))
    }

    private fun initView() {
        initToolbar(binding.layoutPadding, getString(R.string.block_apps_header))
        binding.layoutPadding.idMenuToolbar.apply {
            // The change-PIN button is shown only once a PIN has been set
            visibility = if (!TextUtils.isEmpty(PreferencesHelper.getPinCode())) View.VISIBLE else View.GONE
            setBackgroundResource(R.drawable.image_change_pin)
            setOnClickListener {
                InputPasswordActivity.start(
                    this@LockMainActivity,
                    Config.ActionIntent.ACTION_CHANGE_PATTERN_CODE
                )
            }
        }
    }

}
