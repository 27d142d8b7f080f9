/*
 * When a detail value is tapped, finishes the contact activity with RESULT_OK and a JSON string
 * holding the contact's name and the tapped value, using an empty string for null.
 */
package listener

import android.app.Activity
import app.contact.ContactDetailsAdapter
import com.pridalia.dps.mobile.sdk.activity.ContactDetailActivity
import org.json.JSONObject

class ContactItemListener(private val name: String, private val activity: ContactDetailActivity) :
    ContactDetailsAdapter.ItemClickListener {

    override fun onItemClick(value: String?) {
        activity.finishWithResult(Activity.RESULT_OK, JSONObject().put("name", name).put("value", value ?: "").toString())
    }
}
