/*
 * Shows installed apps in a paged list where the user ticks apps to lock, then saves the ticked
 * package names and, if no PIN exists yet, starts first-time PIN set-up. initView fetches the app
 * list and copies it into data and dataSearch. loadApplication then moves dataSearch page by page
 * into dataStack, the list the adapter displays. The scroll listener asks for the next page at the
 * bottom, and the new-app broadcast reruns initView from the start. Each item click reads ticks
 * back from dataSearch into appsToSave, and the apply button saves them after an interstitial.
 */
package com.security.applock.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briletix.common.Config
import com.briletix.common.R
import com.briletix.common.TidyCleanerEvent.BlockApps
import com.briletix.common.adapter.AppSelectAdapter
import com.briletix.common.base.BaseFragment
import com.briletix.common.databinding.FragmentKidzoneBinding
import com.briletix.common.model.TaskInfo
import com.briletix.common.util.PreferencesHelper
import com.briletix.common.util.Toolbox
import com.briletix.common.util.ViewUtils
import com.security.applock.data.AppLockRepository
import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.events_module.logEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LockAppsFragment : BaseFragment() {

    private var appSelectAdapter: AppSelectAdapter? = null
    private lateinit var binding: FragmentKidzoneBinding
    /**
     * Index of the last page copied into dataStack; a page holds pageSize items.
     */
    private var pageNumber = 0
    private var compositeDisposable = CompositeDisposable()
    private val data: MutableList<TaskInfo> = ArrayList()
    private val dataSearch: MutableList<TaskInfo> = ArrayList()
    /**
     * Only this list is given to the adapter, and it grows by one page at a time.
     */
    private val dataStack: MutableList<TaskInfo> = ArrayList()
    private var pageSize: Int = 15
    /**
     * Package names saved on apply; each item click rebuilds it in full.
     */
    private val appsToSave: MutableList<String> = ArrayList()

    /**
     * Any new-app broadcast rebuilds the whole screen state: paging is reset, the adapter is
     * replaced and the app list is fetched again.
     */
    private val receiverNewApp: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            initView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initControl()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentKidzoneBinding.inflate(inflater, container, false)
        Toolbox.hideSoftKeyboard(activity)
        ViewUtils.setupUI(binding.root, activity)
        return binding.root
    }

    fun initView() {
        // Reset so that a rerun from the receiver starts at the first page with an empty list.
        pageNumber = 0
        pageSize = 15
        dataStack.clear()
        binding.skip.text = getString(R.string.skip)
        binding.skip.setOnClickListener {
            // Both buttons act only in the callback passed to displayInterstitial, after the ad
            // step.
            AdmobService.getInstance().displayInterstitial(
                requireActivity(),
                "block_apps_skip",
                false
            ) {
                logEvent(BlockApps(BlockApps.Value.screen_skiped))
                this.activity?.onBackPressed()
            }
        }

        binding.applyChanges.text = getString(R.string.button_apply_changes)
        binding.applyChanges.setOnClickListener {
            AdmobService.getInstance().displayInterstitial(
                requireActivity(),
                "block_apps_apply",
                false
            ) {
                logEvent(BlockApps(BlockApps.Value.apply_changes))
                this.activity?.onBackPressed()
                // Saves appsToSave as it stood after the last item click.
                PreferencesHelper.setListAppKidZone(appsToSave)
                // PIN set-up is started only when no PIN exists yet. Once a PIN exists, the list
                // is saved without asking for it.
                if (TextUtils.isEmpty(PreferencesHelper.getPinCode())) {
                    gotoSetUpPassword()
                }
            }
        }

        appSelectAdapter = AppSelectAdapter(
            requireContext(),
            AppSelectAdapter.SelectionType.LOCK,
            dataStack
        )
        binding.recycler.adapter = appSelectAdapter

        appSelectAdapter?.setItemClickListener(object : AppSelectAdapter.ItemClickListener {
            override fun onClickItem(position: Int) {
                // Rebuilding from scratch means an unticked app is dropped too. dataSearch holds
                // the same TaskInfo objects as dataStack, so their isChecked matches what the
                // adapter shows.
                appsToSave.clear()
                dataSearch.forEach { taskInfo ->
                    if (taskInfo.isChecked) appsToSave.add(taskInfo.packageName)
                }
                binding.applyChanges.visibility = View.VISIBLE
            }
        })

        // An empty result changes nothing here, so the freshly cleared list stays empty.
        val disposable = AppLockRepository.fetchInstalledAppList(context, onFinish = { data ->
            if (data.isNotEmpty()) {
                this.data.clear()
                this.data.addAll(data)
                dataSearch.clear()
                dataSearch.addAll(data)
                loadApplication()
            }
        })
        // Kept so that onDestroy can dispose a fetch that is still running.
        compositeDisposable.add(disposable)
    }

    private fun initControl() {
        ContextCompat.registerReceiver(
            requireContext(),
            receiverNewApp,
            IntentFilter(Config.ActionIntent.ACTION_NEW_APP_RECEIVER),
            ContextCompat.RECEIVER_EXPORTED
        )
        // Load the next page once the list has been scrolled to the bottom
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) being false means the bottom is reached. Waiting for the
                // idle state asks once per scroll stop rather than on every frame.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pageNumber++
                    loadApplication()
                }
            }
        })
    }

    private fun loadApplication() {
        // Stops once a page would start past the end. Example with 40 apps and pageSize 15: page 0
        // adds items 0 to 14, page 1 adds 15 to 29, page 2 adds 30 to 39, and page 3 starts at 45
        // and returns.
        if (pageSize * pageNumber >= dataSearch.size) return
        if (dataSearch.size > 0) {
            for (i in pageNumber * pageSize until minOf(pageSize * (pageNumber + 1), dataSearch.size)) {
                dataStack.add(dataSearch[i])
                // Because pages are appended in order from index 0, i is also the item's position
                // in dataStack.
                appSelectAdapter?.notifyItemInserted(i)
            }
        }
    }

    override fun onDestroyView() {
        // This matches the registration in initControl, which runs with each new view. It runs
        // before super so the context is still attached.
        context?.unregisterReceiver(receiverNewApp)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends any fetch still running from initView.
        compositeDisposable.dispose()
        Toolbox.hideSoftKeyboard(activity)
    }

    private fun gotoSetUpPassword() {
        // First-time set-up stores the PIN after two matching entries and then opens
        // LockMainActivity.
        InputPasswordActivity.start(requireContext(), Config.ActionIntent.ACTION_SET_UP_PATTERN_CODE_FIRST_TIME)
    }
}
