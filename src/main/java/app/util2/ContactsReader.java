package app.util2;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.vellatix.hyitong.teamleader.model.ContactInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录
 */
public class ContactsReader {

    /**
     * One entry per phone number in the phone book, with its contact's name and the number
     * without spaces; null when the phone book cannot be read.
     */
    public static List<ContactInfoModel> readContacts(Context context) {
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        List<ContactInfoModel> contacts = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ContactInfoModel contact = new ContactInfoModel();
                contact.setName(cursor.getString(0));
                contact.setMobile(CommonUtils.removeSpaces(cursor.getString(1)));
                contacts.add(contact);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
