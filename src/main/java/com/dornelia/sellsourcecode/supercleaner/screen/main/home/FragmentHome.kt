/*
 * Shows the home screen: a background coloured by issue state, a banner, and a horizontal list of
 * functions. A broadcast receiver is registered when the view is inflated and removed in
 * onDestroyView. Each update broadcast runs updateUi. onViewCreated wires clicks, attaches the
 * adapter, then runs updateUi once. Item taps go to the host activity.
 */
package com.dornelia.sellsourcecode.supercleaner.screen.main.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dornelia.sellsourcecode.supercleaner.BaseAppActivity
import com.dornelia.sellsourcecode.supercleaner.adapter.FunctionAdapter
import com.briletix.common.Config
import com.briletix.common.R
import com.briletix.common.base.BaseActivity
import com.briletix.common.base.BaseFragment
import com.briletix.common.databinding.FragmentHomeNewBinding
import com.briletix.common.dialog.DialogMenu

class FragmentHome : BaseFragment(),FunctionAdapter.OnItemClickListener {

    private lateinit var binding: FragmentHomeNewBinding

    /**
     * Null until initData runs, but the receiver is live from onCreateView, so updateUi uses a
     * safe call and skips the list if a broadcast arrives first.
     */
    private var functionAdapter: FunctionAdapter? = null
    private lateinit var updaterBroadcast: BroadcastReceiver

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeNewBinding.inflate(inflater,container,false)
        // Each view creation registers a new receiver; onDestroyView must unregister it, or a
        // receiver would be left behind for every recreated view.
        setupBroadcast()
        return binding.root
    }

    // Refreshes the home screen whenever the main update action is broadcast
    private fun setupBroadcast() {
        updaterBroadcast = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateUi()
            }

        }

        ContextCompat.registerReceiver(
            requireContext(),
            updaterBroadcast,
            IntentFilter(BROADCAST_UPDATE_MAIN_ACTION),
            ContextCompat.RECEIVER_EXPORTED
        )
    }
    private fun updateUi() {
        // If hasAnyIssues returns true, the background is red; if false, it is green.
        binding.container.setBackgroundResource(if (BaseActivity.hasAnyIssues()) R.drawable.screen_background_red else R.drawable.screen_background_green)

        binding.home.homeBanner.updateState()

        functionAdapter?.notifyDataSetChanged()
    }





    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call skips unregistering when the fragment has no context.
        context?.unregisterReceiver(updaterBroadcast)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        moveSystemStatusBar(binding.layoutPadding.frame)
        initView()
        initData()
        initControl()
        // Runs last, so the adapter already exists and the first render reflects the current
        // state.
        updateUi()
    }

    private fun initView() {
        binding.home.homeBanner.setOnClickListener {
            // The banner acts as a shortcut to the MEMORY function.
            onSelect(Config.FUNCTION.MEMORY)
        }
        binding.layoutPadding.imBackToolbar.setOnClickListener {
            DialogMenu().show(
                parentFragmentManager,
                DialogMenu::class.java.name
            )
        }
    }

    private fun initData() {
        functionAdapter = FunctionAdapter(lstFunction = Config.LST_HOME_HORIZONTAL, pulseFirst = false)
        binding.rcvHomeHorizontal.adapter = functionAdapter
    }

    private fun initControl() {
        functionAdapter?.setOnClickListener(this)
    }

    /**
     * The host activity must be a BaseAppActivity, or this cast throws.
     */
    override fun onSelect(function: Config.FUNCTION) {
        (activity as BaseAppActivity).openScreenFunction(function)
    }


}
