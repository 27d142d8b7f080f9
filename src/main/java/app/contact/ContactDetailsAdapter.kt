/*
 * Builds list rows that each show one contact detail string, with call and message icons or a mail
 * icon, and reports taps to a caller-supplied listener. The adapter takes the activity, the
 * backing list and an ItemClickListener. getView fills a row for the item at the given position
 * and wires its text view's click to the listener.
 */
package app.contact

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.pridalia.dps.mobile.sdk.R

/**---------------------------------------------------------
 * Custom ArrayAdapter class to provide view to display details in contact - phone or email.
 *
 *-----------------------------------------------------------
 */
class ContactDetailsAdapter(
    private val activity: Activity,
    private val items: ArrayList<String>,
    private var listener: ItemClickListener) :
    ArrayAdapter<String>(activity, R.layout.adapter_contact_details,
        items
    ) {

    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is not reused here, so every call inflates a fresh row from the layout
        // without attaching it to a parent.
        val view = activity.layoutInflater.inflate(R.layout.adapter_contact_details, null, true)
        val selectedItem = items[position]
        val mobileNumber: String = selectedItem

        if (mobileNumber.contains("")) {
            // The first character is dropped for display only
            val displayNumber = mobileNumber.drop(1)
            val tvMobile = view.findViewById<TextView>(R.id.tv_mobile) as TextView
            tvMobile.setText(displayNumber)
            (view.findViewById<View?>(R.id.img_call) as ImageView).setImageResource(R.drawable.call)
            (view.findViewById<View?>(R.id.image_message) as ImageView).setImageResource(R.drawable.message)

        }else{
            val tvMobile = view.findViewById<TextView>(R.id.tv_mobile) as TextView
            tvMobile.setText(mobileNumber)
            (view.findViewById<View?>(R.id.img_call) as ImageView).setImageResource(R.drawable.ic_baseline_mail_outline_24)
        }
        val mobileNumberStr = mobileNumber
        // The listener gets the stored entry unchanged, so a row that shows the text with its
        // first character dropped still reports the full string.
        view.findViewById<TextView>(R.id.tv_mobile).setOnClickListener {
            listener.onItemClick(mobileNumberStr)
        }
        return view
    }

    /**
     * Implemented by the caller to receive the tapped row's text, which the adapter passes as the
     * original entry from items.
     */
    interface ItemClickListener {
        fun onItemClick(value: String?)
    }


}
