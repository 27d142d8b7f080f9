/*
 * Shows one contact's details, taking the contact URI from the launching intent's data. A cursor
 * query on that URI yields a contact id, and ContactsHelper uses it to fetch the phones, emails
 * and photo; the name comes from the URI itself. These fill the avatar, the name view and a list
 * adapter whose click listener gets the name and this activity. The back button and system back
 * both end through finishWithResult with RESULT_CANCELED and an empty contact string.
 */
package com.pridalia.dps.mobile.sdk.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.contact.ContactDetailsAdapter
import listener.ContactItemListener
import app.utils.AvatarRenderer
import app.utils.ContactsHelper
import utils.StringDecoder
import com.pridalia.dps.mobile.sdk.R

class ContactDetailActivity : AppCompatActivity() {

    /**
     * Assigned only when the cursor has a first row, so reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contactAdapter: ContactDetailsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_detail)

        // Must run after setContentView, because findViewById needs the inflated layout.
        init()

        // With no intent data, the screen stays empty and no adapter is set.
        if (intent.data != null) {
            val uri: Uri = intent.data!!
            val cursor = contentResolver.query(uri, arrayOf(StringDecoder.decode("\\ma", 3)), null, null, null)

            // query may return null, and the !! then throws NullPointerException.
            cursor!!.let {
                if (cursor.moveToFirst()) {
                    val columnIndex: Int = cursor.getColumnIndex(StringDecoder.decode("Gp~", 56))
                    // getColumnIndex gives -1 when the column is absent, and getString then
                    // throws.
                    val contactId: String = cursor.getString(columnIndex)

                    val cu = ContactsHelper
                    val name = cu.getDisplayName(applicationContext, uri)
                    val phoneList = cu.getPhoneNumbers(applicationContext, contactId, false)
                    val emailList = cu.getEmails(applicationContext, contactId, false)

                    val pic: Bitmap? = cu.getContactPhoto(applicationContext, contactId)

                    // In the no-photo branch, an empty name makes substring(0, 1) throw.
                    pic?.let {
                        findViewById<ImageView>(R.id.cv_contact_profile).setImageDrawable(
                            AvatarRenderer.renderAvatar(resources, it))
                    } ?: run {
                        // No photo: show an avatar made from the first letter of the name
                        findViewById<ImageView>(R.id.cv_contact_profile).setImageDrawable(AvatarRenderer.renderAvatar(resources,
                            AvatarRenderer.createInitialsBitmap(70f, name.substring(0, 1))!!)
                        )
                    }

                    findViewById<TextView>(R.id.tv_contact_name).text = name

                    // Phones go before emails, so with 2 phones and 1 email, positions 0–1 are
                    // phones and position 2 is the email.
                    val contacts = ArrayList<String>()
                    contacts.addAll(phoneList)
                    contacts.addAll(emailList)

                    contactAdapter = ContactDetailsAdapter(this, contacts, ContactItemListener(name, this))
                    findViewById<ListView>(R.id.rcv_contact_details).adapter = contactAdapter
                }
                // Runs whether or not a row was found, but only when the cursor is non-null.
                cursor.close()
            }
        }
    }

    fun init() {
        findViewById<TextView>(R.id.back_press).setOnClickListener {
            handleBackPress(this, it)
        }
    }

    /*
       Back button click handler
       * */
    private fun handleBackPress(activity: ContactDetailActivity, view: View) {
        // Same result as system back, with no contact extra because the string is empty.
        activity.finishWithResult(RESULT_CANCELED, "")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super runs first, then finishWithResult sets the cancel result and calls finish again.
        finishWithResult(RESULT_CANCELED, "")
    }

    /*
       Finishes activity and returns with result.
       * */
    fun finishWithResult(resultCode: Int, contact: String) {
        val i = Intent()
        // An empty contact leaves the intent without extras, so the caller gets only the result
        // code.
        if (contact.isNotEmpty())
            i.putExtra(StringDecoder.decode("ehf}khxRjjdp{\u007fg", 6), contact)
        setResult(resultCode, i)
        finish()
    }
}
