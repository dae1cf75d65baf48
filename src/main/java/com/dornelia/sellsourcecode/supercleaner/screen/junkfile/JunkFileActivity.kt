/*
 * Runs a junk-file cleaning screen in stages: a scanning animation, a red summary of four junk
 * categories, a checkable expandable list of found items, a deletion pass, and a green completion
 * summary. The scan results live in FileManager.groupItems. The adapter, the size total and the
 * category figures all read that list, and the check callbacks change it in place. Control moves
 * through callbacks: the scan animation ends in finishScanning, an interstitial then opens
 * displayFeature, and the boost button leads to displayFilesSelection and tryStartCleaning. The
 * resolving animation then ends in finishCleaning, which deletes on an IO coroutine and returns to
 * the main thread for finishOptimization, whose result callback puts the screen in its finished
 * state.
 */
package com.dornelia.sellsourcecode.supercleaner.screen.junkfile

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.pm.ApplicationInfo
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dornelia.sellsourcecode.supercleaner.BaseAppActivity
import com.dornelia.sellsourcecode.supercleaner.adapter.CleanAdapter
import com.dornelia.sellsourcecode.supercleaner.screen.result.OnStartResultCallback
import com.briletix.common.Config
import com.briletix.common.Constants
import com.briletix.common.R
import com.briletix.common.TidyCleanerEvent
import com.briletix.common.base.BaseActivity
import com.briletix.common.databinding.ActivityJunkfileBinding
import com.briletix.common.logEvent
import com.briletix.common.util.Toolbox
import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.cleaner.notifications.CleanerPreferences
import io.github.galmelia.cleaner.notifications.manager.file.FileManager
import io.github.galmelia.cleaner.notifications.manager.file.model.ChildItem
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JunkFileActivity : BaseAppActivity() {

    /**
     * Assigned first in onCreate; every other method reaches views through it, so none may run
     * before onCreate.
     */
    lateinit var binding: ActivityJunkfileBinding
    /**
     * Created in initViews and fed the shared group list again after each selection change.
     */
    private var adapter: CleanAdapter? = null
    /**
     * Sum of the cacheSize of every checked child, rebuilt by updateSizeTotal; it is shown as text
     * and recorded in startCleaning.
     */
    var totalJunk = 0L
    /** The running deletion; cancelled at destroy, so a closed screen's views are not updated. */
    private var cleaning: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJunkfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWebView(binding.animated.webView)
        // initViews runs before startScanning so the scan is started and the adapter exists before
        // the animation's completion path reads groupItems and calls setData.
        initViews()
        initToolbar(binding.layoutPadding, getString(R.string.junk_header))
        startScanning()
    }

    private fun startScanning() {
        logEvent(TidyCleanerEvent.Clean.Value.start, isFirstLaunch)
        binding.content.visibility = View.GONE
        binding.animated.animatedButton.apply {
            // The four labels match, in order, the four category rows that showFeature fills
            // later; the last lambda runs when the animation completes.
            startScanning(
                Constants.animationScanningSpeed(),
                listOf(
                    getString(R.string.junk_section_memory_cache),
                    getString(R.string.junk_section_downloaded_files),
                    getString(R.string.junk_section_large_files),
                    getString(R.string.junk_section_apk_files)
                ),
                null,
                {
                    finishScanning()
                }
            )
        }
    }

    fun finishScanning() {
        // displayFeature runs only from the lambda handed to the interstitial call, so the list
        // appears only when that call invokes it.
        AdmobService.getInstance().displayInterstitial(this@JunkFileActivity, "clean_scanning", false,
            {
                displayFeature()
            })
    }

    private fun initViews() {
        displayBottomBanner(binding.adsBanner, "junk_file_screen")

        // Sets up the same animated button that later shows the scan, the running total and the
        // cleaning animation.
        binding.animated.animatedButton.setupView(Config.FUNCTION.MEMORY)
        binding.button.boost.text = getString(R.string.button_continue)
        FileManager.startScan(this)

        adapter = CleanAdapter(
            this,
            FileManager.groupItems,
            object : CleanAdapter.OnGroupClickListener {
                // Toggles the tapped group: an expanded group collapses and a collapsed one
                // expands.
                override fun onGroupClick(groupPosition: Int) {
                    if (binding.recyclerView.isGroupExpanded(groupPosition)) {
                        binding.recyclerView.collapseGroupWithAnimation(groupPosition)
                    } else {
                        binding.recyclerView.expandGroupWithAnimation(groupPosition)
                    }
                }

                override fun onSelectItemHeader(position: Int, isCheck: Boolean) {
                    changeCleanFileHeader(position, isCheck)
                }

                override fun onSelectItem(
                    groupPosition: Int,
                    childPosition: Int,
                    isCheck: Boolean
                ) {
                    changeCleanFileItem(groupPosition, childPosition, isCheck)
                }

            }
        )
        binding.recyclerView.setAdapter(adapter)
    }

    /**
     * Checks or unchecks a whole group. Every child is given the header's state, so the total
     * rebuilt by updateSizeTotal then gains or loses all of that group's checked children.
     */
    fun changeCleanFileHeader(position: Int, isCheck: Boolean) {
        totalJunk += if (isCheck) {
            +FileManager.groupItems[position].total
        } else {
            -FileManager.groupItems[position].total
        }
        FileManager.groupItems[position].isCheck = isCheck
        FileManager.groupItems[position].items.forEach { it.isCheck = isCheck }
        adapter?.setData(FileManager.groupItems)
        updateSizeTotal()
    }

    /**
     * Toggles one child, then sets the group header to checked only when all of its children are
     * checked.
     */
    fun changeCleanFileItem(groupPosition: Int, childPosition: Int, isCheck: Boolean) {
        totalJunk += if (isCheck) {
            +FileManager.groupItems[groupPosition].items[childPosition].cacheSize
        } else {
            -FileManager.groupItems[groupPosition].items[childPosition].cacheSize
        }
        FileManager.groupItems[groupPosition].items[childPosition].isCheck = isCheck
        var selectAll = false
        // The loop stops at the first unchecked child. For example, flags true, false, true stop
        // at the second child and leave the header unchecked. A group with no children also leaves
        // selectAll false.
        for (item in FileManager.groupItems[groupPosition].items) {
            selectAll = item.isCheck
            if (!selectAll) break
        }

        FileManager.groupItems[groupPosition].isCheck = selectAll
        adapter?.setData(FileManager.groupItems)
        updateSizeTotal()
    }

    /**
     * Rebuilds totalJunk from every checked child, so the shown figure always matches the check
     * flags. For example, checked children of 10 and 5 in one group and 3 in another give 18;
     * unchecked children count nothing.
     */
    private fun updateSizeTotal() {
        totalJunk = 0L
        for (group in FileManager.groupItems) {

            for (item in group.items) {
                if (item.isCheck) {
                    totalJunk += item.cacheSize
                }
            }
        }
        binding.animated.animatedButton.apply {
            setupResults(Toolbox.getTextFromSize(totalJunk), null)
            showResults()
        }
    }


    /**
     * Green selects the green background and light_green tint, otherwise the plain background and
     * color_red. SRC_IN recolours the icon's shape with that colour.
     */
    private fun setupFeatureSection(imageView: ImageView, isGreen: Boolean, icon: Int) {
        imageView.setImageResource(icon)
        if (isGreen) {
            imageView.setBackgroundResource(R.drawable.image_application_type_background_green)
        } else {
            imageView.setBackgroundResource(R.drawable.image_application_type_background)
        }
        imageView.setColorFilter(
            ContextCompat.getColor(
                this,
                if (isGreen) R.color.light_green else R.color.color_red
            ),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Fills the four category rows: red with no completion marks before cleaning, green with marks
     * once it has finished. The boost button is bound here to open the selection step.
     */
    fun showFeature(isGreen: Boolean) {
        if (!isGreen) {
            logEvent(TidyCleanerEvent.Clean.Value.category, isFirstLaunch)
        }
        // Types 0 to 3 map, in order, to memory cache, downloads, large files and APK files. A
        // type with no group shows 0 rather than failing.
        val memory = FileManager.groupItems.firstOrNull { it.type == 0 }?.total ?: 0L
        val download =
            FileManager.groupItems.firstOrNull { it.type == 1 }?.total ?: 0L
        val large = FileManager.groupItems.firstOrNull { it.type == 2 }?.total ?: 0L
        val apk = FileManager.groupItems.firstOrNull { it.type == 3 }?.total ?: 0L

        binding.feature.firstFrame.visibility = View.VISIBLE
        binding.feature.secondFrame.visibility = View.VISIBLE
        binding.feature.thirdFrame.visibility = View.VISIBLE
        binding.feature.forthFrame.visibility = View.VISIBLE

        setupFeatureSection(binding.feature.firstIconView, isGreen, R.drawable.ic_app_type_cpu)
        setupFeatureSection(binding.feature.secondIconView, isGreen, R.drawable.ic_app_type_folder)
        setupFeatureSection(binding.feature.thirdIconView, isGreen, R.drawable.ic_app_type_trash)
        setupFeatureSection(binding.feature.forthIconView, isGreen, R.drawable.ic_app_type_apk)

        binding.feature.firstCompleted.visibility =
            if (isGreen) View.VISIBLE else View.GONE
        binding.feature.secondCompleted.visibility =
            if (isGreen) View.VISIBLE else View.GONE
        binding.feature.thirdCompleted.visibility =
            if (isGreen) View.VISIBLE else View.GONE
        binding.feature.forthCompleted.visibility =
            if (isGreen) View.VISIBLE else View.GONE

        binding.feature.firstTitle.text = getString(R.string.junk_section_memory_cache)
        binding.feature.secondTitle.text = getString(R.string.junk_section_downloaded_files)
        binding.feature.thirdTitle.text = getString(R.string.junk_section_large_files)
        binding.feature.forthTitle.text = getString(R.string.junk_section_apk_files)

        binding.feature.firstCountText.text = Toolbox.getTextFromSize(memory)
        binding.feature.secondCountText.text = Toolbox.getTextFromSize(download)
        binding.feature.thirdCountText.text = Toolbox.getTextFromSize(large)
        binding.feature.forthCountText.text = Toolbox.getTextFromSize(apk)
        binding.feature.frame.visibility = View.VISIBLE
        binding.button.boost.visibility = View.VISIBLE
        binding.button.boost.setOnClickListener {
            // The list is returned to its top before the selection step is shown.
            binding.recyclerView.scrollTo(0, 0)
            binding.recyclerView.smoothScrollToPosition(0)
            logEvent(TidyCleanerEvent.Clean.Value.files, isFirstLaunch)
            displayFilesSelection()
        }
    }

    /**
     * Hides the category summary and shows the item list and input area. The boost button is
     * rebound so that its next press starts cleaning.
     */
    private fun displayFilesSelection() {
        binding.content.visibility =
            if (FileManager.groupItems.isEmpty()) View.GONE else View.VISIBLE
        binding.feature.frame.visibility = View.GONE
        binding.contentInput.visibility = View.VISIBLE
        // With no groups there is nothing to pick, so cleaning starts at once. The empty selection
        // then reaches finishCleaning, which goes straight to finishOptimization.
        if (!canShowSelectionFilesStep()) {
            tryStartCleaning()
        } else {
            binding.button.boost.setOnClickListener {
                tryStartCleaning()
            }
        }
    }

    private fun displayFeature() {
        // Called once the scan animation and interstitial are done; the list is shown only when
        // the scan produced groups.
        if (FileManager.groupItems.isEmpty()) {
            binding.content.visibility = View.GONE
        } else {
            binding.content.visibility = View.VISIBLE
        }
        showFeature(false)
        updateSizeTotal()
        // The adapter still holds the list from before the scan; it gets the new one before the
        // groups are expanded.
        adapter?.setData(FileManager.groupItems)

        // Flips each group's expansion state once, after the adapter has received the new list.
        for (i in 0 until FileManager.groupItems.size) {
            if (binding.recyclerView.isGroupExpanded(i)) {
                binding.recyclerView.collapseGroupWithAnimation(i)
            } else {
                binding.recyclerView.expandGroupWithAnimation(i)
            }
        }
        binding.recyclerView.visibility = View.VISIBLE
        // The no-junk message and a visible list swap depending on whether any group was found.
        binding.tvNoJunk.visibility = if (FileManager.groupItems.isEmpty()) View.VISIBLE else View.GONE
        binding.button.boost.visibility = View.VISIBLE
    }

    fun finishOptimization() {
        // The last lambda continues the flow, logging the finish event and asking the base class
        // to show the result.
        AdmobService.getInstance().displayInterstitial(this@JunkFileActivity, "clean_finish", false, {},
            {
                logEvent(TidyCleanerEvent.Clean.Value.finish, isFirstLaunch)
                super.finishOptimization(
                    Config.FUNCTION.MEMORY,
                    false,
                    object : OnStartResultCallback {
                        override fun onStart() {
                            binding.content.visibility = View.VISIBLE
                            binding.layoutPadding.frame.visibility = View.GONE
                            binding.recyclerView.visibility = View.GONE
                            // showFeature binds the boost button to the selection step, so the
                            // goodbye handler on the later line must come after it to take effect.
                            showFeature(true)
                            binding.animated.animatedButton.apply {
                                setupResults(Toolbox.getTextFromSize(totalJunk), null)
                                showResults()
                            }
                            needAskExitDialog = false
                            binding.button.boost.text = getString(R.string.go_to_main_page)
                            binding.button.boost.setOnClickListener { finish() }
                        }
                    },
                    isFirstLaunch
                )
            })
    }

    /**
     * Hides the list and buttons and runs the resolving animation over icons of the selected
     * items. The deletion itself starts only from the animation's completion lambda.
     */
    private fun startCleaning(items: MutableList<ChildItem>) {
        logEvent(TidyCleanerEvent.Clean.Value.cleaning, isFirstLaunch)
        binding.content.visibility = View.GONE
        decreaseWebView(binding.animated.webView)
        // Records totalJunk as decimal text under the MEMORY function before any file is removed.
        BaseActivity.putFunctionDescription(
            Config.FUNCTION.MEMORY,
            "$totalJunk"
        )
        binding.contentInput.visibility = View.GONE
        binding.button.boost.visibility = View.GONE
        // Picks an icon per item type; the second type uses the item's own application icon.
        // mapNotNull drops null results, so the icon list can be shorter than the selection.
        val icons = items.mapNotNull {
            when (it.type) {
                0 -> {
                    ContextCompat.getDrawable(this, R.drawable.ic_android)
                }

                1 -> {
                    it.applicationIcon
                }

                2 -> {
                    ContextCompat.getDrawable(this, R.drawable.ic_file_download)
                }

                else -> {
                    ContextCompat.getDrawable(this, R.drawable.ic_description)
                }
            }
        }
        binding.animated.animatedButton.apply {
            showResultImageView(R.drawable.image_files, 100, 100)
            startResolving(
                this@JunkFileActivity,
                Constants.animationScanningSpeed(),
                true,
                icons
            ) {
                finishCleaning(items)
            }
        }
    }

    private fun finishCleaning(appsToClean: MutableList<ChildItem>) {
        if (appsToClean.isEmpty()) {
            finishOptimization()
        } else {
            // File deletion and storage queries run off the main thread. The job is kept so that
            // onDestroy can cancel it; withContext checks for cancellation on entry, so a
            // cancelled job does not reach finishOptimization.
            cleaning = CoroutineScope(Dispatchers.IO).launch {
                appsToClean.forEach { item ->
                    if (item.type == 1) {
                        clearCache(item.packageName)
                        CleanerPreferences.setTimePkgCleanCache(item.packageName)
                    } else {
                        item.path?.let(::deleteFileRecursively)
                    }
                }
                withContext(Dispatchers.Main) {
                    finishOptimization()
                }
            }
        }
    }

    /**
     * Any exception from the package or storage lookup, such as an unknown package name, is
     * printed and swallowed, so one item cannot stop the cleaning loop.
     */
    fun clearCache(packageName: String) {
        try {
            val info: ApplicationInfo = packageManager.getApplicationInfo(
                packageName, 0
            )
            val stats: StorageStats =
                getSystemService(StorageStatsManager::class.java)
                    .queryStatsForUid(info.storageUuid, info.uid)
            stats.cacheBytes
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A path that does not exist is skipped; directories are removed with all of their contents.
     */
    fun deleteFileRecursively(filePath: String) {
        val file = File(filePath)
        if (file.exists()) {
            try {
                file.deleteRecursively()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * The selection step is offered only when the scan found at least one group.
     */
    private fun canShowSelectionFilesStep(): Boolean {
        return FileManager.groupItems.isNotEmpty()
    }

    /**
     * Collects every checked child across all groups and starts cleaning even when none is
     * checked. It returns whether anything was selected.
     */
    private fun tryStartCleaning(): Boolean {
        val selectedItems = mutableListOf<ChildItem>()
        for (group in FileManager.groupItems) {

            for (item in group.items) {
                if (item.isCheck) {
                    selectedItems.add(item)
                }
            }
        }
        val hasSelectedItems = selectedItems.isNotEmpty()
        startCleaning(selectedItems)
        return hasSelectedItems
    }


    override fun onDestroy() {
        cleaning?.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back presses go through askOnBackPressed instead of closing the screen directly.
        askOnBackPressed()
    }
}
