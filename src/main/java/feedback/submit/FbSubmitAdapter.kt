/*
 * Turns a mixed list of media files and annexes into item views, either as a RecyclerView adapter
 * or, through refreshList, by building every item view directly into an attached ChipGroup.
 * getItemViewType sorts each entry: a MediaFile with positive duration is a video, any other
 * MediaFile is an image, and everything else is an annex. onCreateViewHolder and onBindViewHolder
 * route on that choice. The listener and the showDelete, enableLongClick and annexClickable flags
 * are read only while binding, so they must be set before refreshList or binding runs. addAnnex
 * and addMedia append to items and then rebuild the whole chip group.
 */
package feedback.submit

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.image.ImageLoaderImpl
import app.log.LogKit
import app.util.FileTypeMapper
import com.google.android.material.chip.ChipGroup
import com.oplus.logkit.dependence.R
import com.oplus.logkit.dependence.model.Annex
import com.oplus.logkit.dependence.model.MediaFile
import java.util.Objects

class FbSubmitAdapter : RecyclerView.Adapter<FbSubmitAdapter.BaseHolder>() {

    companion object {
        const val TAG = "LogKit.FeedbackSubmitAdapter"
        /**
         * Shown for any video shorter than one second, so such clips never read 00:00.
         */
        const val DEFAULT_DURATION = "00:01"
    }

    /**
     * Holds only MediaFile and Annex entries; bindAnnex casts every non-media entry to Annex.
     */
    var items = arrayListOf<Any>()
    private var listener: Listener? = null
    var showDelete = true
    var enableLongClick = true
    var annexClickable = true
    var chipGroup: ChipGroup? = null

    /**
     * For example, a MediaFile with duration 5000 gives VIDEO, one with duration 0 gives IMAGE,
     * and an Annex gives ANNEX.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is MediaFile) {
            if (item.duration > 0) {
                ItemType.VIDEO
            } else {
                ItemType.IMAGE
            }
        } else {
            ItemType.ANNEX
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return if (viewType == ItemType.ANNEX) {
            createAnnexViewHolder(parent, viewType)
        } else {
            createMediaViewHolder(parent, viewType)
        }
    }

    /**
     * Only IMAGE and VIDEO reach here, because onCreateViewHolder sends ANNEX to
     * createAnnexViewHolder; any other value throws.
     */
    fun createMediaViewHolder(parent: ViewGroup, viewType: Int): BaseHolder = when (viewType) {
        ItemType.IMAGE -> {
            MediaHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_submit_image, parent, false)
            )
        }
        ItemType.VIDEO -> {
            VideoHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_submit_video, parent, false)
            )
        }
        else -> throw NullPointerException()
    }

    fun createAnnexViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return AnnexHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_submit_annex, parent, false))
    }

    /**
     * Chooses the branch by the entry's class rather than by the holder's view type, so the holder
     * cast below relies on the two agreeing.
     */
    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        if (isMediaAt(position)) {
            bindMedia(holder, position)
        } else {
            bindAnnex(items[position] as Annex, holder as AnnexHolder, position)
        }
    }

    fun bindAnnex(annex: Annex, holder: AnnexHolder, position: Int) {
        holder.typeView.background =
            holder.typeView.context.getDrawable(FileTypeMapper.getIconRes(FileTypeMapper.getFileType(annex.type)))
        holder.nameView.text = annex.name
        if (showDelete) {
            holder.deleteButton.visibility = View.VISIBLE
        } else {
            holder.deleteButton.visibility = View.GONE
        }

        // With annexClickable false the delete button stays hidden even when showDelete is true.
        // The click listener is attached only if a listener exists at bind time, and it reports
        // the position captured here.
        if (annexClickable) {
            if (listener != null) {
                holder.deleteButton.setOnClickListener { v -> listener!!.onDeleteClick(v, position) }
            }
        } else {
            holder.deleteButton.visibility = View.GONE
        }
    }

    fun isMediaAt(position: Int): Boolean {
        return items[position] is MediaFile
    }

    fun isAnnexAt(position: Int): Boolean {
        return items[position] is Annex
    }

    /**
     * Both view types call the same method, which tells video from image by checking whether the
     * holder is a VideoHolder.
     */
    fun bindMedia(holder: BaseHolder, position: Int) {
        val item = items[position] as MediaFile
        when (getItemViewType(position)) {
            ItemType.IMAGE -> {
                bindMediaItem(holder as MediaHolder, Objects.requireNonNull(item), position)
            }
            ItemType.VIDEO -> {
                bindMediaItem(holder as MediaHolder, Objects.requireNonNull(item), position)
            }
        }
        // A click on the media area reports the MediaFile itself, not its position.
        if (listener != null) {
            holder.mediaLayout.setOnClickListener { v -> listener!!.onMediaClick(v, item) }
        }
    }

    /**
     * Removes every child view and creates a new holder for each item through createViewHolder,
     * which calls onCreateViewHolder, so no views are reused. The group is hidden when the list is
     * empty, and nothing happens if no chip group is attached.
     */
    fun refreshList() {
        LogKit.error(TAG, "refresh list:$items}")
        chipGroup?.let {
            it.removeAllViews()
            it.visibility = if (items.size > 0) View.VISIBLE else View.GONE
            // Each item is bound into its own holder view and added to the chip group
            for ((index, item) in items.withIndex()) {
                var holder = createViewHolder(it, getItemViewType(index)) as BaseHolder
                onBindViewHolder(holder, index)
                if (listener != null) {
                    // These item-level handlers sit on the root view, on top of any mediaLayout
                    // handlers set while binding; clicks are routed by the item's class.
                    holder.itemView.setOnClickListener { v ->
                        if (item is MediaFile) {
                            listener?.onMediaClick(v, item)
                        } else if (item is Annex) {
                            listener?.onAnnexClick(v, item)
                        }
                    }
                    // Returning true consumes the long press, so no plain click follows it.
                    holder.itemView.setOnLongClickListener { v ->
                        listener?.onLongClick(v, index)
                        true
                    }
                }
                it.addView(holder.itemView)
            }
        }
    }

    fun addAnnex(annex: Annex) {
        items.add(annex)
        refreshList()
    }

    fun addMedia(mediaFile: MediaFile) {
        items.add(mediaFile)
        refreshList()
    }

    fun attachChipGroup(chipGroup: ChipGroup) {
        this.chipGroup = chipGroup
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun bindMediaItem(holder: MediaHolder, file: MediaFile, position: Int) {
        // A fresh loader is created on every bind.
        val imageLoader: ImageLoader = ImageLoaderImpl()

        if (holder is VideoHolder) {
            // Example: 125000 ms gives 125 seconds and shows "02:05", while 999 ms shows the
            // default. Minutes do not wrap at 60, so 3600000 ms shows "60:00".
            var formatter = if (file.duration < 1000) {
                DEFAULT_DURATION
            } else {
                val totalSeconds = file.duration / 1000
                "%02d:%02d".format(totalSeconds / 60, totalSeconds % 60)
            }
            holder.durationView.text = formatter
            imageLoader.loadVideo(holder.imageView, Uri.parse(file.uri))
        } else {
            imageLoader.loadImage(holder.imageView, Uri.parse(file.uri))
        }

        if (showDelete) {
            holder.deleteButton.visibility = View.VISIBLE
        } else {
            holder.deleteButton.visibility = View.GONE
        }
        if (listener != null) {
            // Long press on media is wired only when both a listener exists and enableLongClick is
            // set; the delete click below only needs the listener.
            if (enableLongClick) {
                holder.mediaLayout.setOnLongClickListener { v ->
                    listener!!.onLongClick(v, position)
                    true
                }
            }

            holder.deleteButton.setOnClickListener { v -> listener!!.onDeleteClick(v, position) }
        }
    }

    /**
     * Every inflated layout, the annex one included, must contain tv_delete and crl_media_layout,
     * or the !! throws when the holder is built.
     */
    open inner class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val deleteButton: ImageView = itemView.findViewById(R.id.tv_delete)!!
        var mediaLayout: RelativeLayout = itemView.findViewById(R.id.crl_media_layout)!!
    }

    open inner class MediaHolder(itemView: View) : BaseHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.tv_image)!!
    }

    inner class AnnexHolder(itemView: View) : BaseHolder(itemView) {
        val typeView: TextView = itemView.findViewById(R.id.tv_type)!!
        val nameView: TextView = itemView.findViewById(R.id.tv_name)!!
    }

    inner class VideoHolder(itemView: View) : MediaHolder(itemView) {
        val durationView: TextView = itemView.findViewById(R.id.tv_duration)!!
    }

    interface Listener {
        fun onMediaClick(view: View?, mediaFile: MediaFile)
        fun onDeleteClick(view: View?, position: Int)
        fun onLongClick(view: View?, position: Int)
        fun onAnnexClick(view: View?, annex: Annex)
    }

    /**
     * Values returned by getItemViewType and passed back as viewType when holders are created.
     */
    interface ItemType {
        companion object {
            const val IMAGE = 1
            const val VIDEO = 2
            const val ANNEX = 3
        }
    }
}
