/*
 * Backs a list of centred text buttons: getView builds one TextView per row, styled by that row's
 * entry in the style array.
 */
package adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * List of full-width text buttons for a bottom dialog; item i is drawn with style styles[i]
 * (the last style is reused when there are fewer styles than items).
 */
class DialogButtonAdapter(
    private val context: Context,
    private val items: Array<CharSequence?>,
    private val styles: IntArray
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any? = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Clamps the index to the last style: with 3 items and styles {a, b}, rows 0, 1 and 2 get
        // a, b and b; an empty style array gives 0, which passes no style resource.
        val style = if (styles.isEmpty()) 0 else styles[minOf(position, styles.size - 1)]
        // A fresh TextView is built on each call, with the style as its default style resource.
        val view = TextView(context, null, 0, style)
        view.gravity = Gravity.CENTER
        view.text = items[position]
        return view
    }
}
