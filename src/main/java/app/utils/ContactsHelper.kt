/*
 * Reads contacts through the platform provider: a permission check, a display name, a contact's
 * photo, and its phone numbers or emails through one shared query helper. A missing row or a null
 * cursor gives an empty string, an empty list or null rather than an error.
 */
package app.utils

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.ContextCompat

object ContactsHelper {

    fun canReadContacts(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    fun getDisplayName(context: Context, contactUri: Uri): String =
        context.contentResolver.query(contactUri, arrayOf(ContactsContract.Contacts.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: ""

    /** The contact's phone numbers; with [withType], each as "type:number". */
    fun getPhoneNumbers(context: Context, contactId: String, withType: Boolean): List<String> = readData(
        context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.TYPE, contactId, withType
    )

    /** The contact's email addresses; with [withType], each as "type:address". */
    fun getEmails(context: Context, contactId: String, withType: Boolean): List<String> = readData(
        context, ContactsContract.CommonDataKinds.Email.CONTENT_URI,
        ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.ADDRESS,
        ContactsContract.CommonDataKinds.Email.TYPE, contactId, withType
    )

    fun getContactPhoto(context: Context, contactId: String): Bitmap? {
        // contactId must be numeric, or toLong throws NumberFormatException.
        val uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId.toLong())
        // A contact without a photo gives null; the stream is closed after decoding.
        return ContactsContract.Contacts.openContactPhotoInputStream(context.contentResolver, uri)
            ?.use { BitmapFactory.decodeStream(it) }
    }

    private fun readData(
        context: Context, table: Uri, contactColumn: String, valueColumn: String, typeColumn: String,
        contactId: String, withType: Boolean
    ): List<String> {
        val values = ArrayList<String>()
        // Selects the rows whose contact column equals the id, which is bound as an argument
        // rather than spliced into the selection.
        context.contentResolver.query(table, arrayOf(valueColumn, typeColumn), "$contactColumn = ?", arrayOf(contactId), null)
            ?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Rows with a null value are skipped.
                    val value = cursor.getString(0) ?: continue
                    // With withType, the type code comes before the value; for example, type 2 and
                    // "555" give "2:555".
                    values.add(if (withType) cursor.getInt(1).toString() + ":" + value else value)
                }
            }
        return values
    }
}
