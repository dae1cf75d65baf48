/*
 * A compound view that runs a scanning stage, a resolving stage and a result panel, switching
 * which inflated child views are visible at each stage. startScanning plays a Lottie progress
 * animation. Its update listener steps through status strings and optional progress strings at
 * evenly spaced percentages, and onFinish is called when the animation ends. startResolving plays
 * a green or red Lottie animation while a CountDownTimer cycles through item drawables, and
 * showResults hides the scanning and progress views and reveals the result frame. As an
 * AntibotButton, it exposes the progress text view as its button.
 */
package com.briletix.common.widget

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.briletix.common.Config
import com.briletix.common.R
import com.briletix.common.databinding.ViewAnimatedButtonBinding
import io.github.galmelia.events_module.antibot.AntibotButton
import kotlin.math.roundToInt

class AnimatedButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AntibotButton {
    internal val binding = ViewAnimatedButtonBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    override val button: View
        get() = binding.progressTextView

    init {
        initAntibotButton()
    }

    fun setupView(function: Config.FUNCTION) {
        // The when is used as an expression with no else, so it must cover every Config.FUNCTION
        // value, and adding an enum value without an icon here fails to compile.
        val icon = when (function) {
            Config.FUNCTION.PHONE_BOOST -> R.drawable.ic_speedometer
            Config.FUNCTION.MEMORY -> R.drawable.ic_broom
            Config.FUNCTION.BATTERY -> R.drawable.ic_battery
            Config.FUNCTION.GAME_BOOSTER -> R.drawable.ic_controller
            Config.FUNCTION.ANTIHACK -> R.drawable.ic_message
            Config.FUNCTION.SECURITY -> R.drawable.ic_security
            Config.FUNCTION.BLOCK_APPS -> R.drawable.ic_lock
        }
        setFunctionIcon(icon)
    }

    fun setFunctionIcon(@DrawableRes icon: Int) {
        binding.functionIconView.setImageResource(icon)
    }

    fun showResultImageView(
        @DrawableRes icon: Int,
        height: Int,
        width: Int
    ) {
        // A null result from getDrawable is skipped, leaving the image view unchanged.
        ContextCompat.getDrawable(context, icon)?.let { showResultImageView(it, height, width) }
    }

    fun showResultImageView(
        icon: Drawable,
        height: Int,
        width: Int
    ) {
        // Sizes arrive in dp and are converted, e.g. 48 dp at density 2.0 gives 96 px; reassigning
        // layoutParams makes the view lay out again with the new size.
        binding.resultImageView.layoutParams = binding.resultImageView.layoutParams.apply {
            this.height = dpToPx(context, height)
            this.width = dpToPx(context, width)
        }
        binding.resultImageView.setImageDrawable(icon)
        binding.resultImageView.visibility = View.VISIBLE
    }

    private fun showScanningFrame() {
        binding.frameScanning.visibility = View.VISIBLE
    }

    fun hideScanningFrame() {
        binding.frameScanning.visibility = View.INVISIBLE
    }

    private fun hideResultFrame() {
        binding.frameResultView.visibility = View.INVISIBLE
    }

    /**
     * Replaces the function icon with a percentage label; this Int overload writes to
     * scanningProgressText, whereas the String overload below writes to progressTextView.
     */
    fun setProgressText(progress: Int) {
        binding.functionIconView.visibility = View.GONE
        binding.scanningProgressText.visibility = View.VISIBLE
        binding.scanningProgressText.text = "$progress%"
    }

    fun startScanning(
        speed: Float,
        statuses: List<String>,
        progresses: List<String>? = null,
        onFinish: () -> Unit,
        progressUpdater: ((String) -> Unit)? = null,
        percentageUpdater: ((Int) -> Unit)? = null
    ) {
        val progresses = progresses.orEmpty()
        val progressUpdater = progressUpdater ?: {}
        val percentageUpdater = percentageUpdater ?: {}
        hideResultFrame()
        showScanningFrame()

        var statusThreshold = 0
        var nextStatus = 0
        // Spacing between status changes as a rounded percentage, e.g. 3 statuses give 33, so
        // entries show at 0, 33 and 66 percent. An empty list gives Infinity, which roundToInt
        // turns into Int.MAX_VALUE, and the size check in the listener keeps the index in range.
        val statusChange = (100f / statuses.size).roundToInt()

        var progressUpdateThreshold = 0
        var nextProgressUpdate = 0
        // Same spacing for the optional progress strings; with the default empty list this is
        // Int.MAX_VALUE and no progress callback fires.
        val progressUpdatesChanges = (100f / progresses.size).roundToInt()

        // Clearing old listeners first keeps a repeated call from stacking listeners that would
        // advance stale lists or call an earlier onFinish.
        binding.scanningProgressLottieView.removeAllAnimatorListeners()
        binding.scanningProgressLottieView.removeAllUpdateListeners()
        binding.scanningProgressLottieView.speed = speed
        binding.scanningProgressLottieView.addAnimatorUpdateListener {
            // A frame past a threshold percentage advances that list too, one entry per frame.
            val percentage = ((it.animatedValue as Float)*100).toInt()
            // The percentage is the animated fraction scaled to a whole number, e.g. 0.347 becomes
            // 34, and it is reported on every frame.
            percentageUpdater(percentage)
            // Each list advances to its next entry once the percentage reaches that list's threshold
            if (percentage >= statusThreshold) {
                // Once every entry has been shown, this guard leaves the last status on screen for
                // the rest of the animation.
                if (nextStatus <= statuses.size - 1) {
                    setProgressText(statuses[nextStatus])
                    nextStatus++
                    statusThreshold += statusChange
                }
            }
            if (percentage >= progressUpdateThreshold) {
                if (nextProgressUpdate <= progresses.size - 1) {
                    progressUpdater.invoke(progresses[nextProgressUpdate])
                    nextProgressUpdate++
                    progressUpdateThreshold += progressUpdatesChanges
                }
            }
        }
        // The end listener is added just after playAnimation; because listeners were cleared
        // above, only this call's onFinish runs when the animation ends.
        binding.scanningProgressLottieView.playAnimation()
        binding.scanningProgressLottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                binding.progressTextView.visibility = View.INVISIBLE
                onFinish()
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
    }

    fun setProgressText(txt: String) {
        binding.progressTextView.visibility = View.VISIBLE
        binding.progressTextView.text = txt
    }

    fun startResolving(activity: Activity, speed: Float, isGreen: Boolean, items: List<Drawable>, finish: () -> Unit) {
        // isGreen picks which of the two result animations plays; the other one keeps its current
        // visibility.
        val resultProgressLottieView = if (isGreen)  binding.resultProgressLottieView  else  binding.resultProgressLottieViewRed
        binding.resultContent.visibility = View.INVISIBLE
        binding.resultImageView.visibility = View.VISIBLE
        resultProgressLottieView.removeAllAnimatorListeners()
        resultProgressLottieView.removeAllUpdateListeners()
        resultProgressLottieView.visibility = View.VISIBLE
        resultProgressLottieView.speed = speed
        resultProgressLottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            override fun onAnimationEnd(p0: Animator) {
                finish()
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}
        })
        resultProgressLottieView.playAnimation()

        val totalTime = resultProgressLottieView.duration
        // The timer spans the animation's duration and ticks once per item, e.g. 3000 ms with 4
        // items ticks every 750 ms; an empty list uses a single interval.
        val timer = object: CountDownTimer(totalTime,  totalTime /(if (items.isNotEmpty()) items.size else 1)) {
            var count  = 0

            // CountDownTimer also ticks at start, so the first item shows at once; count rises on
            // every tick, and the size check ignores ticks beyond the list.
            override fun onTick(p0: Long) {
                activity.runOnUiThread {
                    if (items.isNotEmpty() && items.size > count) {
                        binding.resultImageView.setImageDrawable(items[count])
                    }
                }
                count++
            }

            override fun onFinish() {}
        }
        timer.start()
    }

    fun setupResults(title: String?, body: String?, isRed: Boolean = false) {
        // A null or empty title or body hides that text view with GONE, so it takes no space in
        // the layout.
        binding.resultTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.resultBody.visibility = if (body.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.resultTitle.text = title
        binding.resultBody.text = body

        // The body colour is set on every call, so a later call with isRed false restores the
        // normal colour.
        if (isRed)
            binding.resultBody.setTextColor(ContextCompat.getColor(context, R.color.color_red))
        else
            binding.resultBody.setTextColor(ContextCompat.getColor(context, R.color.white_40))
    }

    fun hideResultsRedProgress() {
        binding.resultRedProgress.visibility = View.INVISIBLE
        // clearAnimation stops the endless rotation started by showResults.
        binding.resultRedProgress.clearAnimation()
    }

    fun showResults(withRedProgress: Boolean = false) {
        if (withRedProgress) {
            binding.resultRedProgress.visibility = View.VISIBLE
            // Spins the red progress view about its own centre, one full turn every 2 seconds,
            // until hideResultsRedProgress clears it.
            val anim = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            anim.duration = 2000
            anim.repeatCount = Animation.INFINITE
            binding.resultRedProgress.startAnimation(anim)
        } else
            hideResultsRedProgress()
        hideScanningFrame()
        binding.applicationImageView.visibility = View.INVISIBLE
        binding.resultProgressLottieView.visibility = View.INVISIBLE
        binding.resultProgressLottieViewRed.visibility = View.INVISIBLE
        binding.resultImageView.visibility = View.INVISIBLE
        binding.resultContent.visibility = View.INVISIBLE
        binding.scanningProgressText.visibility = View.INVISIBLE
        binding.progressTextView.visibility = View.INVISIBLE
        binding.frameResultView.visibility = View.VISIBLE
        // resultContent is set INVISIBLE above and VISIBLE here, so it always ends up visible
        // along with the result frame.
        binding.resultContent.visibility = View.VISIBLE
    }

    private fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Truncates rather than rounds, e.g. 15 dp at density 1.5 gives 22 px.
        return (dp * density).toInt()
    }
}
