/*
 * Shows a guide screen that tells the user where to find and grant one permission for this app.
 * Callers start it through openActivityGuildPermission, which puts the permission key into the
 * intent. initView reads the key back to choose the text, then starts the hand animation.
 */
package com.briletix.common.guildPermission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.animation.AnimationUtils
import com.briletix.common.R
import com.briletix.common.base.BaseActivity
import com.briletix.common.databinding.ActivityGuideSettingBinding

class GuildPermissionActivity : BaseActivity() {
    private lateinit var binding: ActivityGuideSettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Tapping either the close icon or the padding area around the content dismisses the
        // guide.
        binding.icClose.setOnClickListener { finish() }
        binding.layoutPadding.setOnClickListener { finish() }
        initView()
    }

    private fun initView() {
        // A missing extra, or a key not matched below, leaves tvContent with its layout text; the
        // animation still runs.
        intent.getStringExtra(PERMISSION_NAME)?.let{
            // The keys are Settings action strings, apart from READ_EXTERNAL_STORAGE, which is a
            // manifest permission name. Each branch fills the find_and_grant format with the app
            // name and that permission's label.
            when(it){
                Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS ->{
                    binding.tvContent.text = getString(R.string.find_and_grant,getString(R.string.app_name),getString(R.string.listener_notification_per))
                }
                Settings.ACTION_USAGE_ACCESS_SETTINGS ->{
                    binding.tvContent.text = getString(R.string.find_and_grant,getString(R.string.app_name),getString(R.string.usage_access_permission))

                }
                Settings.ACTION_ACCESSIBILITY_SETTINGS ->{
                    binding.tvContent.text = getString(R.string.find_and_grant,getString(R.string.app_name),getString(R.string.accessibility_permission))

                }
                Manifest.permission.READ_EXTERNAL_STORAGE ->{
                    binding.tvContent.text = getString(R.string.find_and_grant,getString(R.string.app_name),getString(R.string.storage_access_permission))

                }
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION ->{
                    binding.tvContent.text = getString(R.string.find_and_grant,getString(R.string.app_name),getString(R.string.floatint_windown_per))
                }
                Settings.ACTION_MANAGE_WRITE_SETTINGS ->{
                    binding.tvContent.text = getString(R.string.find_and_grant,getString(R.string.app_name),getString(R.string.write_setting_per))
                }
            }
        }
        binding.imHand.startAnimation(AnimationUtils.loadAnimation(this,R.anim.guide_permission))
    }

    companion object{
        /**
         * The key is private, so callers go through openActivityGuildPermission.
         */
        private  const val PERMISSION_NAME  = "permission name"
        fun openActivityGuildPermission(mContext: Context, permissionName: String?){
            val intent = Intent(mContext, GuildPermissionActivity::class.java)
            intent.putExtra(PERMISSION_NAME, permissionName)
            mContext.startActivity(intent)
        }
    }
}
