/*
 * Shows local photos or videos in a RecyclerView, each row with a selection badge. addMedias
 * replaces the whole list and triggers a full rebind. onBindViewHolder loads the thumbnail with
 * Glide, then numbers the badge by the item's place in the listener's photoCheckItems. Tapping the
 * badge passes the item to the listener's onCheck, which owns the selection list.
 */
package cn.obteza.issue

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.ai.xuan.R
import cn.obteza.issue.entity.PhotoItem
import cn.obteza.issue.photo.PhotoCheckListener

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class PhotoAdapter( val callBack: PhotoCheckListener): RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {
    private val mMedias: MutableList<PhotoItem> = mutableListOf()

    /**
     * Replaces rather than appends: earlier items are dropped, and notifyDataSetChanged rebinds
     * every visible row.
     */
    fun addMedias(medias: List<PhotoItem>) {
        mMedias.clear()
        mMedias.addAll(medias)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mMedias.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: PhotoItem = mMedias[position]
        val options: RequestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL) // 使用全部缓存策略
            .centerCrop() // 中心裁剪
        Glide.with(holder.itemView.context)
            .asBitmap()
            .load(item.path)
            .apply(options)
            .into(holder.imageView)

        // Matching is by path, and because the loop does not stop early, the last match wins. pos
        // stays -1 when the item is not selected; for example, a path at index 2 of
        // photoCheckItems shows badge "3".
        var pos: Int = -1
        callBack.photoCheckItems.forEachIndexed { index, photoItem ->
            if (photoItem.path == item.path) pos = index
        }

        if (pos >= 0) {
            holder.textView.text = "${pos + 1}"
            holder.textView.setBackgroundResource(R.drawable.media_select_ff2241)

        }else{
            holder.textView.text = ""
            holder.textView.setBackgroundResource(R.drawable.media_select_normal)
        }

        // The click only reports the item and this adapter changes no state, so the badge changes
        // only when the row is bound again.
        holder.textView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                callBack.onCheck(item)
            }
        })
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.media_image)
        val textView: TextView = itemView.findViewById(R.id.select_count)
    }
}
