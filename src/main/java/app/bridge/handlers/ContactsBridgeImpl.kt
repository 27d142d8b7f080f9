/*
 * Answers a web page's contact requests. getContacts reads every contact into JSON, asking for
 * read permission first when it is missing; getOneContact lets the user pick one contact and then
 * opens a detail screen for it. Every outcome goes back to the page as a JavaScript call through
 * evaluateJS, with null when permission is refused or nothing is chosen. The three launchers are
 * registered when the object is built, so it has to be created early in the fragment's life, as
 * the Activity Result API requires.
 */
package app.bridge.handlers

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import androidx.activity.result.contract.ActivityResultContracts
import app.utils.ContactsHelper
import com.pridalia.dps.mobile.sdk.activity.ContactDetailActivity
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONArray
import org.json.JSONObject
import utils.StringDecoder

class ContactsBridgeImpl(
    private val fragment: BridgeFragment,
    private val evaluateJS: (String) -> Unit
) : ContactsBridge {

    private val permissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) sendContacts() else evaluateJS("onContacts(null)")
    }

    private val detailLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val contact = result.data?.getStringExtra(StringDecoder.decode("ehf}khxRjjdp{\u007fg", 6))
        // JSONObject.quote turns the contact string into a valid JavaScript string literal; a
        // missing result becomes the literal null.
        evaluateJS("onContactSelected(" + (contact?.let { JSONObject.quote(it) } ?: "null") + ")")
    }

    private val pickLauncher = fragment.registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        if (uri != null) {
            // The picked contact's URI is passed as the intent data to the detail screen, and that
            // screen's returned extra is what the page finally receives.
            detailLauncher.launch(Intent(fragment.requireContext(), ContactDetailActivity::class.java).setData(uri))
        } else {
            evaluateJS("onContactSelected(null)")
        }
    }

    override fun getContacts() {
        if (ContactsHelper.canReadContacts(fragment.requireContext())) {
            sendContacts()
        } else {
            permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
    }

    override fun getOneContact() {
        pickLauncher.launch(null)
    }

    private fun sendContacts() {
        val context = fragment.requireContext()
        val contacts = JSONArray()
        context.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getString(0)
                contacts.put(JSONObject()
                    .put("name", cursor.getString(1) ?: "")
                    .put("phones", JSONArray(ContactsHelper.getPhoneNumbers(context, id, false)))
                    .put("emails", JSONArray(ContactsHelper.getEmails(context, id, false))))
            }
        }
        // Hands the result to the main thread. The array's string form is embedded directly as a
        // JavaScript literal, for example onContacts([{"name":"A","phones":[],"emails":[]}]).
        Handler(Looper.getMainLooper()).post { evaluateJS("onContacts($contacts)") }
    }
}
