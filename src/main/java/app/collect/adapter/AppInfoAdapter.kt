/*
 * Shows a grid of app entries, each an icon and a label taken from a shared mutable list, and
 * reports taps by position to one registered listener. A touch listener on each item's container
 * keeps a pressed flag, so notifyIfNotTouching can skip a full refresh while a finger is down.
 * Each holder also plays a press animation on the icon at touch-down and a release animation at
 * lift. The release starts from the scale progress that a value animator reached.
 * setOnItemClickListener must be called before the first click, because the listener is lateinit.
 */
package app.collect.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.anim.AnimationListenerAdapter
import app.info.AppInfoLocal
import app.util.PressFeedbackHelper
import com.garberex.appcompat.imageview.COUIRoundImageView
import com.oplus.logkit.collect.R

class AppInfoAdapter(val mContext: Context, val mData: MutableList<AppInfoLocal>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var onItemClickListener: OnItemClickListener

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MyViewHolder
        // Both the drawable and the label are asserted non-null, so an entry missing either one
        // throws when it is bound.
        holder.bind(mData[position].iconDrawable!!, mData[position].appLabel!!)
        holder.container.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touching = true
                    }
                    MotionEvent.ACTION_UP -> {
                        touching = false
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        touching = false
                    }
                }
                // Returning false leaves the event unconsumed, so the container still gets its
                // normal click handling after the flag is updated.
                return false
            }
        })
        holder.container.setOnClickListener {
            // Clearing the flag before the callback means a notifyIfNotTouching call made from
            // inside onItemClick is not skipped.
            touching = false
            onItemClickListener.onItemClick(holder.container, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.item_grid_icon, parent,
                false
            )
        )
    }

    fun getAppName(position: Int): String {
        return mData[position].appLabel!!
    }

    fun getPackageName(position: Int): String {
        return mData[position].packageNameValue!!
    }

    // True while an item is being pressed; data refreshes are skipped meanwhile
    private var touching = false

    /**
     * A refresh asked for during a press is dropped rather than deferred, so the caller has to ask
     * again after the press ends.
     */
    fun notifyIfNotTouching() {
        if (!touching) {
            notifyDataSetChanged()
        }
    }

    private inner class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val container: LinearLayout = itemView.findViewById(R.id.grid_container)!!
        val icon: COUIRoundImageView = itemView.findViewById<View>(R.id.img_icon) as COUIRoundImageView
        val name: TextView = itemView.findViewById(R.id.txt_icon)!!
        /**
         * Started together with the press animation; its animated values feed progress.
         */
        var animator = PressFeedbackHelper.INSTANCE.createPressAnimator()
        /**
         * Last animated value recorded during a press, capped at the icon's scale factor, and used
         * as the starting point of the release animation.
         */
        var progress = 0f

        init {
            icon?.setOnTouchListener { view, event ->
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        animator.takeIf { it.isRunning }?.cancel()
                        bindProgress()
                        playAnimation(animator)
                    }

                    // Lift and cancel are handled alike: the press animator stops where it is, and
                    // the icon animates back from the recorded progress.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        animator.takeIf { it.isRunning }?.cancel()
                        animateTo(progress)
                    }
                }
                return@setOnTouchListener false
            }
        }

        fun bind(resId: Drawable, text: String) {
            icon.setImageDrawable(resId)
            name.text = text
        }

        private fun bindProgress() {
            val scale = PressFeedbackHelper.INSTANCE.getScaleFactor(icon)
            // Each update stores the current value clamped to scale; for example, with a scale of
            // 0.9 an animated value of 0.95 is stored as 0.9.
            animator.addUpdateListener { a: ValueAnimator ->
                progress = a.animatedValue as Float
                if (progress >= scale) {
                    progress = scale
                }
            }
        }

        private fun animateTo(curScale: Float) {
            icon?.let { icon ->
                icon.clearAnimation()
                icon.startAnimation(PressFeedbackHelper.INSTANCE.createReleaseAnimation(icon, curScale))
            }
        }

        private fun playAnimation(animator: ValueAnimator?) {
            icon?.let { icon ->
                icon.clearAnimation()
                icon.startAnimation(
                    PressFeedbackHelper.INSTANCE.createPressAnimation(icon)
                        .apply {

                            setAnimationListener(object : AnimationListenerAdapter() {

                                // The value animator starts only when the view animation actually
                                // starts, which keeps the recorded progress in step with what is
                                // shown.
                                override fun onAnimationStart(animation: Animation) {
                                    animator?.start()
                                }

                            })
                        })
            }
        }

    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }


    interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in this adapter has
         * been clicked.
         *
         * @param view     The view within the adapter that was clicked.
         * @param position The position of the view in the adapter.
         */
        fun onItemClick(
            view: View,
            position: Int
        )
    }
}
