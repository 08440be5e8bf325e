/*
 * Reads every contact from the device contacts provider and runs a second query per contact for
 * its phone numbers. The whole list is then posted to contacts in a single step.
 */
package com.brireno.talku.ui.main.viewmodel

import android.content.Context
import android.provider.ContactsContract
import com.brireno.talku.data.model.entity.ContactEntity

class GetContactsAction(private val context: Context, private val viewModel: MainViewModel) {
    operator fun invoke() {
        val contacts = ArrayList<ContactEntity>()
        // Passing null for projection, selection and sort order returns all columns of all
        // contacts.
        val cursor = context.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
        while (cursor!!.moveToNext()) {
            val contact = ContactEntity()
            val userId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
            val name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
            contact.n = name
            // Phone rows are filtered by this contact's _ID, with one query per contact.
            val phoneCursor = context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + userId,
                    null,
                    null)
            while (phoneCursor!!.moveToNext()) {
                var phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                // strip dashes and spaces from the number
                phone = phone.replace("-", "")
                // For example, 555-123 4567 becomes 5551234567.
                phone = phone.replace(" ", "")
                // Each number overwrites the previous assignment, so only the last one read stays
                // on the contact.
                contact.m = phone
            }
            contacts.add(contact)
            phoneCursor.close()
        }
        cursor.close()
        viewModel.contacts.postValue(contacts)
    }
}
