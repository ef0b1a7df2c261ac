/*
 * Binds a list of languages with view counts to rows that show the upper-cased code, the name and
 * the preformatted count string. Stable ids are on, so getItemId builds a numeric id from each
 * item's code and name. RecyclerView uses that id to match rows across data changes. mValues is
 * public; the fragment replaces it and then calls notifyDataSetChanged.
 */
package com.fenridex.fenridex

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenridex.data.LanguageWithView

class ViewRecyclerViewAdapter(var mValues: List<LanguageWithView>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // RecyclerView rejects this call once observers are registered, so it is made at
        // construction.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The id joins the unsigned decimal value of each byte of langCode with the code of the
        // first character of name. For example, "en" with "English" gives 101, 110 and 69, which
        // makes 10111069. Digits beyond the range of a Long keep their low 64 bits.
        var itemId = ""
        val langCodeBytes: ByteArray = mValues[position].langCode.toByteArray()
        val nameCharCode: Int = mValues[position].name[0].toInt()
        langCodeBytes.forEach {
            // Masking with 0xff turns a signed byte into 0 to 255, so a UTF-8 byte of -61 adds 195
            // rather than a minus sign.
            itemId += (it.toInt() and 0xff).toString()
        }
        itemId += nameCharCode.toString()
        return itemId.toBigInteger().toLong()
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_count_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders of this adapter's own ViewHolder type are filled; any other holder is left
        // as it is.
        when (holder) {
            is ViewHolder -> {
                val view = mValues[position]
                holder.mItem = view
                // The code is upper-cased for display, so en appears as EN; the count shown is the
                // string the fragment formatted, not the raw number.
                holder.mLangCodeView.text = view.langCode.toUpperCase()
                holder.mLangNameView.text = view.name
                holder.mNumViewsView.text = view.viewString
            }
        }
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    /**
     * Looks up the three text views once per inflated row, so binding only sets their text; mItem
     * keeps the item bound last.
     */
    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val mLangCodeView: TextView = mView.findViewById(R.id.text_lang_code)
        val mLangNameView: TextView = mView.findViewById(R.id.text_lang_name)
        val mNumViewsView: TextView = mView.findViewById(R.id.text_num_views)
        var mItem: LanguageWithView? = null

        override fun toString(): String {
            // Adds the shown code text to the default description, for example ending in 'EN'.
            return super.toString() + " '" + mLangCodeView.text + "'"
        }
    }
}
