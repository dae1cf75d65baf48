/*
 * Overlay that hides itself when created. When asked to show for a package, it first plays a
 * scanning animation and only then reveals the PIN entry. It acts as the PIN layout's check
 * listener and forwards each result to an optional PasswordConfirmListener. On success it attaches
 * the package name passed to the most recent showHideViewPassword call, which is empty until that
 * method is first called.
 */
package com.briletix.common.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.briletix.common.Config
import com.briletix.common.databinding.LayoutLockviewManagerBinding

class LockViewWindowManager(context: Context) : ConstraintLayout(context),
    CheckPasswordCodeListener {
    private lateinit var binding: LayoutLockviewManagerBinding
    private var passwordConfirmListener: PasswordConfirmListener? = null
    /**
     * Updated on every show or hide call, including hides, so onSuccess reports whatever package
     * was passed last.
     */
    private var currentPackageName: String = ""

    init {
        initView()
    }

    fun setPasswordConfirmListener(passwordConfirmListener: PasswordConfirmListener?) {
        this.passwordConfirmListener = passwordConfirmListener
    }

    private fun initView() {
        binding =
            LayoutLockviewManagerBinding.inflate(LayoutInflater.from(context), this, true)
        // Stays hidden until showHideViewPassword is called with true.
        visibility = View.GONE
        initListener()
    }

    private fun initListener() {
        binding.pinCodeLayout.setListener(this)
    }

    fun showHideViewPassword(isShow: Boolean, packageName: String) {
        currentPackageName = packageName
        if (!isShow) {
            hideAction()
        } else {
            showAction()
            binding.pinCodeLayout.setInforApplication(packageName)
        }
    }

    private fun hideAction() {
        visibility = View.GONE
        binding.pinCodeLayout.visibility = View.GONE
        binding.animatedButton.visibility = View.GONE
        binding.pinCodeLayout.cleanPinCode()
    }

    private fun showAction() {
        visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the PIN layout's space while the scan runs.
        // finishScanning later swaps the two views.
        binding.pinCodeLayout.visibility = View.INVISIBLE
        binding.animatedButton.setupView(Config.FUNCTION.BLOCK_APPS)
        binding.animatedButton.visibility = View.VISIBLE
        binding.animatedButton.startScanning(1f, listOf(""), onFinish = ::finishScanning)
    }

    internal fun finishScanning() {
        binding.pinCodeLayout.visibility = View.VISIBLE
        binding.animatedButton.visibility = View.GONE
    }

    override fun onCheck(state: CheckPasswordCodeListener.State, passInput: String) {
        // Any state other than FAILED counts as success. With no listener set, the result is
        // dropped.
        if (state == CheckPasswordCodeListener.State.FAILED) passwordConfirmListener?.onFails(passInput)
        else passwordConfirmListener?.onSuccess(currentPackageName)
    }

    interface PasswordConfirmListener {
        fun onFails(passInput: String)
        fun onSuccess(currentPackage: String)
    }
}
