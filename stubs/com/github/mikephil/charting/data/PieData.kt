// Stand-in for MPAndroidChart's pie data: entries and their colours.
package com.github.mikephil.charting.data

class PieEntry(val value: Float)

class PieDataSet(val entries: List<PieEntry>, label: String) {
    var colors: List<Int> = emptyList()

    fun setDrawValues(enabled: Boolean) {}
    fun setDrawIcons(enabled: Boolean) {}
}

class PieData(val dataSet: PieDataSet) {
    fun setDrawValues(enabled: Boolean) {}
}
