/*
 * Binds a mutable list of videos to RecyclerView rows. A null entry becomes a progress row, and
 * the compact flag chooses a smaller row layout that shows the track name instead of the owner's
 * avatar. The list and the flag are public, and the fragment replaces or edits them and then sends
 * the change notifications. Images are loaded with Picasso, with bundled drawables used when a URL
 * is missing, and a click on a row hands its video to the listener.
 */
package com.fenridex.fenridex

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenridex.data.Video
import com.fenridex.thirdparty.CircleImageTransformation
import com.squareup.picasso.Picasso

class VideoRecyclerViewAdapter(
        var mValues: MutableList<Video?>,
        private val mListener: VideoListFragment.OnListFragmentInteractionListener?,
        var compact: Boolean = false)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the view type codes returned by getItemViewType. The progress type gets a
     * ProgressViewHolder, and the other two get a ViewHolder.
     */
    private val VIEW_ITEM = 0
    private val VIEW_PROG = 1
    private val VIEW_COMPACT = 2

    /**
     * Null entries stand for the loading row and get their own view type, as do compact rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mValues[position] != null) {
            if (compact) VIEW_COMPACT else VIEW_ITEM
        } else {
            VIEW_PROG
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The compact flag is read when holders are created. Compact rows have their own view type,
        // so after update changes the flag no holder built with the other layout is rebound.
        if (viewType != VIEW_PROG) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(if(compact) R.layout.fragment_video_compact else R.layout.fragment_video, parent, false)
            return ViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_prog, parent, false)
        return ProgressViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // The thumbnail comes from the active track first, then from the video itself, and
            // otherwise from a default drawable.
            val track = mValues[position]?.activeTrack
            val thumb = track?.thumb ?: mValues[position]?.thumb

            holder.mItem = mValues[position]
            // Both branches load into the view, so a recycled holder never keeps the image of its
            // previous row.
            if (thumb != null) {
                Picasso.with(holder.mThumbView.context)
                        .load(thumb)
                        .fit()
                        .into(holder.mThumbView)
            } else {
                Picasso.with(holder.mThumbView.context)
                        .load(R.drawable.default_no_thumb)
                        .fit()
                        .into(holder.mThumbView)
            }
            holder.mTitleView.text = track?.title
            // Only the full layout has an avatar view, so compact rows skip this block. The avatar
            // is cropped to a circle.
            holder.mAvatarView?.let {
                val avatar = mValues[position]?.owner?.avatar
                if (avatar != null) {
                    Picasso.with(it.context)
                            .load(avatar)
                            .fit()
                            .transform(CircleImageTransformation())
                            .into(it)
                } else {
                    Picasso.with(it.context)
                            .load(R.drawable.placeholder_avatar)
                            .fit()
                            .transform(CircleImageTransformation())
                            .into(it)
                }
            }
            holder.mProducerView.text = mValues[position]?.owner?.name
            // Only compact rows have the tracks view.
            holder.mTracksView?.let {
                it.text = mValues[position]?.activeTrack?.name
            }

            // The listener reads mItem at click time, so it reports the video last bound to this
            // holder.
            holder.mView.setOnClickListener {
                mListener?.onListFragmentInteraction(holder.mItem as Video)
            }
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mThumbView: ImageView = mView.findViewById<ImageView>(R.id.thumb)
        val mTitleView: TextView = mView.findViewById(R.id.title)
        /**
         * Reads the adapter's compact flag when the holder is built. This is the same value
         * onCreateViewHolder used to choose the layout, so the optional views match the inflated
         * file.
         */
        val mAvatarView: ImageView? = if(!compact) mView.findViewById<ImageView>(R.id.avatar) else null
        val mProducerView: TextView = mView.findViewById(R.id.producer)
        val mTracksView: TextView? = if(compact) mView.findViewById(R.id.tracks) else null
        var mItem: Video? = null

        override fun toString(): String {
            return super.toString() + " '" + mTitleView.text + "'"
        }


    }

    /**
     * Holds the progress row, which needs no binding.
     */
    inner class ProgressViewHolder(val mView: View) : RecyclerView.ViewHolder(mView)
}
