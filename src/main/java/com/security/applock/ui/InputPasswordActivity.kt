/*
 * Collects a PIN through the pin code layout and, depending on the intent action, either checks it
 * against the stored PIN or records a new one in two entries. initView picks the prompt from the
 * action. initControl sends every entered code, again by action, to one of three checks. Setting
 * up uses isConfirmCode and codeConfirm as a two-step state: the first entry is held, and the
 * second must match it before gotoQuestion stores it. Changing the PIN chains two screens: a
 * correct old PIN finishes this one and starts a fresh one with the set-up action.
 */
package com.security.applock.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.briletix.common.Config
import com.briletix.common.R
import com.briletix.common.TidyCleanerEvent.BlockApps
import com.briletix.common.base.BaseActivity
import com.briletix.common.databinding.ActivityPasswordBinding
import com.briletix.common.util.PreferencesHelper
import io.github.galmelia.events_module.logEvent

class InputPasswordActivity : BaseActivity() {
    private lateinit var binding: ActivityPasswordBinding
    /**
     * True between the first and second entry of a new PIN. It is set by confirmCode and cleared
     * by setUpCodeFailed.
     */
    private var isConfirmCode = false
    /**
     * Holds the first entry while the second is awaited; on a match this is the value that gets
     * stored.
     */
    private var codeConfirm = ""
    private var action = ""

    companion object {
        /**
         * The action string is the only input, and it selects both the prompt and the check.
         * NEW_TASK lets a context that is not an activity, such as the fragment's, start this
         * screen.
         */
        fun start(context: Context, action: String) {
            val intent = Intent(context, InputPasswordActivity::class.java)
            intent.action = action
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initControl()
    }

    fun initView() {
        // A missing action becomes an empty string, which falls to the else branches here and in
        // initControl, so the code is checked against the stored PIN.
        action = intent.action ?: ""
        when (action) {
            Config.ActionIntent.ACTION_SET_UP_PATTERN_CODE_FIRST_TIME -> {
                logEvent(BlockApps(BlockApps.Value.password_set))
                binding.pinCodeLayout.setInfor(getString(R.string.please_set_up_a_password_for_the_first_time))
            }
            Config.ActionIntent.ACTION_CHANGE_PATTERN_CODE -> binding.pinCodeLayout.setInfor(getString(R.string.please_input_old_password))
            Config.ActionIntent.ACTION_SET_UP_PATTERN_CODE -> {
                logEvent(BlockApps(BlockApps.Value.password_change_flow))
                binding.pinCodeLayout.setInfor(getString(R.string.please_input_new_password))
            }
            else -> binding.pinCodeLayout.setInfor(getString(R.string.enter_a_password))
        }
    }

    private fun initControl() {
        // The action is read on each entry, so one listener serves every mode. The anti-theft
        // action differs from the plain check only in its success path.
        binding.pinCodeLayout.setOnCheckPinCodeListener { codeInput ->
            when (action) {
                Config.ActionIntent.ACTION_SET_UP_PATTERN_CODE_FIRST_TIME,
                Config.ActionIntent.ACTION_SET_UP_PATTERN_CODE -> checkSetUpPatternCode(codeInput)
                Config.ActionIntent.ACTION_CHECK_PASSWORD_ANTI_THEFT -> checkPatternCodeAntiTheft(codeInput)
                else -> checkPatternCode(codeInput)
            }
        }
    }

    private fun checkPatternCode(code: String) {
        if (code == PreferencesHelper.getPinCode()) {
            checkPatternCodeSuccess()
        } else {
            checkPatternCodeFailed(code)
        }
    }

    private fun checkPatternCodeAntiTheft(code: String) {
        if (code == PreferencesHelper.getPinCode()) {
            checkPatternCodeAntiTheftSuccess()
        } else {
            checkPatternCodeFailed(code)
        }
    }

    private fun checkSetUpPatternCode(code: String) {
        // The first entry of a new PIN is only held; the second is compared with it. Example: 1234
        // then 1243 fails and the flow restarts from the first entry, while 1234 then 1234 stores
        // 1234.
        if (!isConfirmCode) {
            confirmCode(code)
        } else {
            logEvent(BlockApps(BlockApps.Value.password_confirmed))
            if (code == codeConfirm) setUpCodeSuccess() else setUpCodeFailed()
        }
    }

    /**
     * A wrong PIN clears the entry and stays on this screen; no attempt count is kept.
     */
    private fun checkPatternCodeFailed(code: String) {
        binding.pinCodeLayout.showError()
        binding.pinCodeLayout.cleanPinCode()
        binding.pinCodeLayout.setInfor(getString(R.string.please_try_again))
        binding.pinCodeLayout.shakeView()
    }

    private fun checkPatternCodeSuccess() {
        // finish runs first, so on a change of PIN this screen closes and a new one opens asking
        // for the new PIN. For other actions the screen below shows again.
        finish()
        if (action == Config.ActionIntent.ACTION_CHANGE_PATTERN_CODE) {
            start(this, Config.ActionIntent.ACTION_SET_UP_PATTERN_CODE)
        }
    }

    private fun checkPatternCodeAntiTheftSuccess() {
        finish()
    }

    private fun confirmCode(code: String) {
        isConfirmCode = true
        codeConfirm = code
        // Empties the entry so the confirmation starts blank.
        binding.pinCodeLayout.setPinView("")
        binding.pinCodeLayout.setInfor(getString(R.string.please_confirm_password))
    }

    private fun setUpCodeFailed() {
        logEvent(BlockApps(BlockApps.Value.password_confirmed_error))
        // Drops back to the first step; the next entry overwrites codeConfirm.
        isConfirmCode = false
        binding.pinCodeLayout.setPinView("")
        binding.pinCodeLayout.setInfor(getString(R.string.please_try_again))
        binding.pinCodeLayout.showError()
        binding.pinCodeLayout.shakeView()
    }

    private fun setUpCodeSuccess() {
        logEvent(BlockApps(BlockApps.Value.password_confirmed_success))
        gotoQuestion()
    }

    private fun gotoQuestion() {
        // This is the only place the PIN is stored, after both entries matched. The lock list
        // opens next, or comes back to the top if it is already open below.
        PreferencesHelper.setPinCode(codeConfirm)
        startActivity(Intent(this, LockMainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

}
