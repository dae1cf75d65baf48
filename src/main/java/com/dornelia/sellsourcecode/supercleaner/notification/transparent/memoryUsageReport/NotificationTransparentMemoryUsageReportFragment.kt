/*
 * Shows a memory usage report on a transparent notification screen: a storage pie chart, a header
 * with today's date and a list of apps from getTopJunkApps(4). initViews drives all setup. It
 * builds the chart, fills the header, binds the adapter, then submits the apps mapped into
 * FollowingAppModel rows. The two buttons hand off to base-class calls: one opens the
 * MemoryUsageReport section and the other closes the notification activity.
 */
package com.dornelia.sellsourcecode.supercleaner.notification.transparent.memoryUsageReport

import android.graphics.Color
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.briletix.common.R
import com.briletix.common.databinding.FragmentTransparentMemoryUsageReportBinding
import io.github.galmelia.cleaner.notifications.NotificationType
import io.github.galmelia.cleaner.notifications.extensions.formatDate
import io.github.galmelia.cleaner.notifications.extensions.getBusyMemoryPercentage
import io.github.galmelia.cleaner.notifications.extensions.getTopJunkApps
import io.github.galmelia.cleaner.notifications.fragment.BaseTransparentNotificationFragment
import io.github.galmelia.cleaner.notifications.manager.StorageManager
import java.util.Date

class NotificationTransparentMemoryUsageReportFragment : BaseTransparentNotificationFragment<FragmentTransparentMemoryUsageReportBinding>(
    FragmentTransparentMemoryUsageReportBinding::inflate
) {
    /**
     * Created once per fragment and attached to the recycler in initViews.
     */
    private val adapter = FollowingAppAdapter()

    companion object {
        fun newInstance() = NotificationTransparentMemoryUsageReportFragment()
    }

    private fun setupPieChart() {
        binding.pieChart.let {
            it.setUsePercentValues(false)
            // For example, a busy percentage of 42 gives "42%" over "Used" on a second line.
            it.centerText = "${it.context.getBusyMemoryPercentage()}%\nUsed"
            it.setCenterTextColor(it.context.getColor(R.color.colorTextBlue))
            it.setTransparentCircleColor(Color.WHITE)
            it.setTransparentCircleAlpha(110)
            it.holeRadius = 50f
            // Both radii are percentages of the chart radius, so a ring of 50 to 60 is drawn in
            // white at alpha 110 of 255.
            it.transparentCircleRadius = 60f
            it.setDrawHoleEnabled(true)
            it.setHoleColor(Color.WHITE)
            it.setDrawCenterText(true)
            it.description = null
            it.setDrawEntryLabels(false)
            it.setDrawMarkers(false)
            it.setDrawSlicesUnderHole(false)
            it.setDrawRoundedSlices(false)

            // Sizes stay at zero when the storage query fails
            val categoriesSizes = try {
                StorageManager.getStorageCategoriesSizes()
            } catch (e: Exception) {
                null
            }
            // Any category the query does not return keeps a zero-sized slice.
            var videoSize = 0L
            var filesSize = 0L
            var imagesSize = 0L
            var otherSize = 0L

            // The when has no else branch, so other categories are ignored. A repeated category
            // overwrites the earlier value, and System feeds the fourth slice.
            categoriesSizes?.forEach { pair ->
                when (pair.first) {
                    is StorageManager.StorageCategories.Video -> videoSize = pair.second
                    is StorageManager.StorageCategories.Images -> imagesSize = pair.second
                    is StorageManager.StorageCategories.Files -> filesSize = pair.second
                    is StorageManager.StorageCategories.System -> otherSize = pair.second
                }
            }

            // The entry order must match the colour order below: video red, images yellow, files
            // pink, system blue.
            val entryList = listOf(
                PieEntry(videoSize.toFloat()),
                PieEntry(imagesSize.toFloat()),
                PieEntry(filesSize.toFloat()),
                PieEntry(otherSize.toFloat())
            )

            val dataSet = PieDataSet(entryList, "").apply {
                setDrawValues(false)
                setDrawIcons(false)
                colors = listOf(
                    it.context.getColor(R.color.colorRedVideo),
                    it.context.getColor(R.color.colorYellowPhoto),
                    it.context.getColor(R.color.colorPinkFiles),
                    it.context.getColor(R.color.colorBlueSystem)
                )
            }

            val pieData = PieData(dataSet).apply {
                setDrawValues(false)
            }

            // binding.pieChart is the same chart as it.
            binding.pieChart.data = pieData
            // Clears any slice highlight, and invalidate redraws with the new data.
            binding.pieChart.highlightValues(null)
            binding.pieChart.invalidate()
        }
    }

    override fun initViews() {
        setupPieChart()

        binding.header.text = getString(R.string.notification_usage_report_body_pattern, Date().formatDate())

        binding.recycler.adapter = adapter

        // When the fragment has no context, the list passed here is null.
        adapter.submitList(
            context?.getTopJunkApps(4)?.map {
                // The package name serves as the row id.
                FollowingAppModel(
                    it.packageName,
                    it.applicationName,
                    it.applicationIcon
                )
            }
        )

        binding.optimize.setOnClickListener { openSection(NotificationType.Transparent.Top.MemoryUsageReport) }
        binding.close.setOnClickListener { closeNotificationActivity() }
    }

    /**
     * This override does nothing, so no work happens in this callback.
     */
    override fun onCreate() {}
}
