package com.ads.core;

import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dorlevel.item.CzContactItem;
import com.dorlevel.softphone.CzCallBackActivity;
import com.dorlevel.softphone.SoftCallActivity;
import com.dorlevel.widgets.CustomAlertDialog;
import com.quadalor.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;
import com.gl.v100.PhoneUtils;

/**
 * Utility methods for dialing, contact lookup, and call-related helpers.
 */
public class CallHelper {
    /**
     * All members are static. Lookups by number read the in-memory ContactCache.contacts list, while
     * the other contact methods query the system contacts provider.
     */
    private static final String TAG = "CzCallUtil";

    /**
     * Formats call duration from seconds.
     *
     * @param duration call duration in seconds
     * @return human-readable duration text
     */
    public static String formatCallDuration(long duration) {
        // -1 marks a call that did not connect and gets the localized label instead of a duration.
        if (duration == -1) {
            return AppConfig.context.getString(R.string.not_through);
        }
        // Only the part below one hour is shown. For example, 125 seconds gives 125 % 3600 / 60 =
        // 2 and 125 % 60 = 5, so the result is "2分5秒".
        long minutes = duration % 3600 / 60;
        long seconds = duration % 60;
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(minutes)
                .append("分")
                .append(seconds)
                .append("秒");
        return stringBuilder.toString();
    }

    /**
     * Finds a contact item by one of its phone numbers.
     *
     * @param number phone number to query
     * @return matched contact item, or {@code null} if not found
     */
    public static CzContactItem findContactByNumber(String number) {

        // Matches the exact string in each contact's number list and returns the first contact in
        // list order. ContactCache.contacts must not be null.
        if (ContactCache.contacts.size() > 0) {
            for (CzContactItem contact : ContactCache.contacts) {
                if (contact.phoneNumbers.contains(number)) {
                    return contact;
                }
            }
        }
        return null;
    }

    /**
     * Queries contact display names associated with a phone number.
     *
     * @param context activity context
     * @param phone   phone number to query
     * @return list of matched display names, or {@code null} when query fails
     */
    public static ArrayList<String> queryContactNames(Context context, String phone) throws Exception {
        ArrayList<String> contactNames = null;
        // A null or empty phone returns null without querying. A query with no matches returns an
        // empty list.
        if (!TextUtils.isEmpty(phone)) {
            contactNames = new ArrayList<String>();
            String[] cols = {
                    ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup.NUMBER};

            // The number is URI-encoded so characters such as '+' or '#' stay inside the filter
            // path segment.
            Uri uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phone));
            Cursor cursor = context.getContentResolver().query(uri, cols, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    contactNames.add(cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)));
                }
                cursor.close();
            } else {
                // A null cursor is reported as null rather than as an empty list.
                return null;
            }
        }
        return contactNames;
    }

    /**
     * Checks whether a contact with the provided display name exists.
     *
     * @param context activity context
     * @param name    contact display name
     * @return {@code true} when contact exists
     */
    public static boolean contactExists(Context context, String name) {
        // Any exception, including a null cursor, ends in false. Only the first row with an
        // exactly equal display name is checked.
        try {
            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            Cursor cursor = context.getContentResolver()
                    .query(
                            uri,
                            new String[]{ContactsContract.Contacts._ID},
                            ContactsContract.Contacts.DISPLAY_NAME + "=?",
                            new String[]{name}, null);

            if (cursor.moveToFirst()) {
                int contactId = cursor.getInt(0);
                if (cursor != null) {
                    cursor.close();
                }
                if (contactId != 0) {
                    return true;
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Opens the system contact editor in insert mode with a prefilled number.
     *
     * @param context activity context
     * @param number  optional phone number to prefill
     */
    public static void openInsertContact(Context context, String number) {
        // The empty string passes isDigitsOnly, so a number containing '+', spaces or dashes is
        // dropped entirely rather than cleaned. number must not be null.
        if (!isDigitsOnly(number)) {
            number = "";
        }
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the input contains only digits.
     *
     * @param str input string
     * @return {@code true} when string is numeric-only; otherwise {@code false}
     */
    public static boolean isDigitsOnly(String str) {
        // The * quantifier lets the empty string match, so "" returns true. A null str throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Saves callback contact numbers into system contacts.
     *
     * @param context activity context
     * @param name    contact display name
     */
    public static void saveCallBackContact(Context context, String name) {
        // When this preference is longer than one character, it is a comma-separated list that
        // replaces the built-in numbers entirely.
        String prefCallBackList = PrefsUtil.getPref(context, "call_back_list");
        String[] phones = {
                "4000000001", "4000000002", "4000000003",
                "4000000004", "4000000005", "4000000006",
                "4000000007", "4000000008", "4000000009",
                "4000000010", "4000000011", "4000000012",
                "4000000013", "4000000014", "000000000015"};
        if (prefCallBackList != null && prefCallBackList.length() > 1) {
            phones = prefCallBackList.split(",");
        }
        try {
            // An existing contact of this name keeps its other data and only has its phone rows
            // rewritten. Otherwise a new contact is created. Failures are logged and swallowed.
            if (contactExists(context, name)) {
                replaceContactPhones(context, phones, name);//删除手机号
            } else {
                insertContact(context, phones, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a new contact and one or more phone numbers.
     *
     * @param context context
     * @param phones  phone numbers to add
     * @param name    display name
     */
    public static void insertContact(Context context, String phones[], String name) throws Exception {
        // Operation 0 creates the raw contact. Every later operation back-references its generated
        // id by index 0, so it must stay first in the list.
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver resolver = context.getContentResolver();
        ArrayList operations = new ArrayList();

        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
        // A null account name leaves the raw contact unbound to any sync account.
        builder.withValue("account_name", null);
        operations.add(builder.build());

        String rawuri = "content://" + "com.android.contacts" + "/" + "data";
        Uri rawUri = Uri.parse(rawuri);

        builder = ContentProviderOperation.newInsert(rawUri);
        builder.withValueBackReference("raw_contact_id", 0);
        // For the name mimetype, data2 is the given-name column, so the whole name is stored as a
        // given name.
        builder.withValue("mimetype", "vnd.android.cursor.item/name");
        builder.withValue("data2", name);
        operations.add(builder.build());

        // Adds one phone row per entry, each with type 0 (custom) and the contact name as its
        // label. An empty array yields a contact with only a name.
        for (int i = 0; i < phones.length; i++) {
            builder = ContentProviderOperation.newInsert(rawUri);
            builder.withValueBackReference("raw_contact_id", 0);
            builder.withValue("mimetype", "vnd.android.cursor.item/phone_v2");
            builder.withValue("data1", phones[i]);
            builder.withValue("data2", 0);
            builder.withValue("data3", name);
            operations.add(builder.build());
        }

        // All rows go in one batch, so the raw contact and its data rows are submitted together.
        resolver.applyBatch("com.android.contacts", operations);
    }

    /**
     * Replaces all phone rows for a contact and writes new numbers.
     *
     * @param context     context
     * @param phones      phone numbers to write
     * @param mDisplayName display name used for lookup and write
     */
    public static void replaceContactPhones(Context context, String[] phones, String mDisplayName) throws Exception {
        Uri uri = ContactsContract.RawContacts.CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        // Only the first raw contact whose display name equals mDisplayName is updated. With no
        // match, nothing is deleted or inserted.
        Cursor cursor = resolver.query(
                uri,
                new String[]{ContactsContract.RawContacts._ID},
                "display_name=?",
                new String[]{mDisplayName}, null);
        if (cursor.moveToFirst()) {
            int id = cursor.getInt(0);
            Uri rawContactUri = Uri.parse("content://com.android.contacts/data");
            // All existing phone rows of that raw contact are removed before the new ones are
            // written, so afterwards it holds exactly the given numbers.
            resolver.delete(
                    rawContactUri,
                    ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.Data.RAW_CONTACT_ID + "=?",
                    new String[]{"vnd.android.cursor.item/phone_v2", id + ""});
            ContentValues contentvalues = new ContentValues();
            for (int i = 0; i < phones.length; i++) {
                contentvalues.clear();
                contentvalues.put(ContactsContract.Data.RAW_CONTACT_ID, id);
                contentvalues.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");
                contentvalues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phones[i]);
                // Type 0 is the custom type, which makes the label column the text shown next to
                // the number.
                contentvalues.put(ContactsContract.CommonDataKinds.Phone.TYPE, 0);
                contentvalues.put(ContactsContract.CommonDataKinds.Phone.LABEL, mDisplayName);
                // Each number is a separate insert, so a failure partway leaves only the earlier
                // numbers written.
                context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, contentvalues);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Formats a timestamp into a call-log friendly time label.
     *
     * @param datetime timestamp in milliseconds
     * @return formatted display time
     */
    public static String formatCallTime(long datetime) {
        Calendar calendarNow = Calendar.getInstance();
        int yearNow = calendarNow.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the + 1 here and below.
        int monthNow = calendarNow.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = calendarNow.get(Calendar.DAY_OF_MONTH);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(datetime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // 同年同月判断日期
        if (yearNow == year && monthNow == month) {
            // 当天
            if (dayOfMonthNow == dayOfMonth) {
                // Same day shows "今天 HH:mm" on a 24-hour clock.
                String hour = CallHelper.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY));
                String minute = CallHelper.padTwoDigits(calendar.get(Calendar.MINUTE));
                return "今天 " + hour + ":" + minute;
            } else if ((dayOfMonthNow - dayOfMonth) == 1) {
                // 昨天
                String hour = CallHelper.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY));
                String minute = CallHelper.padTwoDigits(calendar.get(Calendar.MINUTE));
                return "昨天 " + hour + ":" + minute;
            } else {
                // Any other day in the same month shows "MM-dd", e.g. "03-05".
                return padTwoDigits(month) + "-" + padTwoDigits(dayOfMonth);
            }

        } else {
            // Across a month boundary, a record counts as yesterday only when today is day 1 and
            // the record is on the last day of the previous month. For example, now March 1 and a
            // record on Feb 28 in a 28-day February gives 1 + (28 - 28) = 1.
            if (yearNow == year && (monthNow - month) == 1) {
                // getActualMaximum uses the record's own month, so month length and leap years are
                // respected.
                int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                if ((dayOfMonthNow + (actualMaximum - dayOfMonth)) == 1) {
                    String hour = CallHelper.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY));
                    String minute = CallHelper.padTwoDigits(calendar.get(Calendar.MINUTE));
                    return "昨天 " + hour + ":" + minute;
                } else {
                    return padTwoDigits(month) + "-" + padTwoDigits(dayOfMonth);
                }
            } else {
                // Records from another year, or from two or more months back, show "MM-dd" without
                // a year.
                return padTwoDigits(month) + "-" + padTwoDigits(dayOfMonth);
            }

        }
    }

    /**
     * Pads a small integer to two digits.
     *
     * @param number integer value
     * @return two-digit text
     */
    public static String padTwoDigits(int number) {
        // Values 0-9 get a leading zero, so 7 gives "07" while 12 stays "12".
        if (number < 10) {
            return "0" + number;
        }
        return number + "";
    }

    /**
     * Formats a timestamp into a compact call-history date label.
     *
     * @param date timestamp in milliseconds
     * @return formatted date label
     */
    public static String formatDate(Long date) {
        // Today and yesterday are compared as yyyy/MM/dd strings, so the check follows calendar
        // days in the default time zone rather than 24-hour spans.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String nowDate = df.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        String yesterdayDate = df.format(calendar.getTime());
        df = new SimpleDateFormat("yyyy/MM/dd");
        String dateValue = df.format(new Date(date));
        df = new SimpleDateFormat("yyyy");
        String nowYear = df.format(new Date());
        String dataYear = df.format(new Date(date));
        String formatedDate = "";
        if (dateValue.equals(nowDate)) {
            df = new SimpleDateFormat("HH:mm");
            // Today shows the time only, e.g. "14:05".
            formatedDate = df.format(new Date(date));
        } else if (dateValue.equals(yesterdayDate)) {
            formatedDate = AppConfig.context.getString(R.string.yesterday);
        } else if (dataYear.equals(nowYear)) {
            // Same-year dates drop leading zeros from month and day: "03/05" becomes "3/5",
            // "12/05" becomes "12/5", and "03/15" becomes "3/15".
            df = new SimpleDateFormat("MM/dd");
            formatedDate = df.format(new Date(date));
            if ('0' == formatedDate.charAt(0)) {
                formatedDate = formatedDate.substring(1);
                // Once the month's leading zero is removed, the day starts at index 2 instead of
                // 3.
                if ('0' == formatedDate.charAt(2)) {
                    formatedDate = formatedDate.substring(0, 2) + formatedDate.substring(3);
                }
            } else if ('0' == formatedDate.charAt(3)) {
                formatedDate = formatedDate.substring(0, 3) + formatedDate.substring(4);
            }
        } else {
            // Other years keep a two-digit year and drop leading zeros of month and day:
            // "YY/03/05" becomes "YY/3/5", and "YY/12/05" becomes "YY/12/5".
            df = new SimpleDateFormat("yy/MM/dd");
            formatedDate = df.format(new Date(date));
            if ('0' == formatedDate.charAt(3)) {
                formatedDate = formatedDate.substring(0, 3) + formatedDate.substring(4);
                // Once the month's zero is removed, the day starts at index 5 instead of 6.
                if ('0' == formatedDate.charAt(5)) {
                    formatedDate = formatedDate.substring(0, 5) + formatedDate.substring(6);
                }
            } else if ('0' == formatedDate.charAt(6)) {
                formatedDate = formatedDate.substring(0, 6) + formatedDate.substring(7);
            }
        }
        return formatedDate;
    }

    /**
     * Formats day text into a more readable relative-day representation.
     *
     * @param day  yyyy-MM-dd date text
     * @param date time text
     * @return formatted date-time label
     */
    public static String formatRelativeDay(String day, String date) {
        // day must use this same yyyy-MM-dd form. Otherwise no relative label matches and the
        // fallback form is used.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = df.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        String yesterdayDate = df.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        String before_yesterdayDate = df.format(calendar.getTime());
        // For today, the time text is returned unchanged with no day label.
        if (day.equals(nowDate)) {
        } else if (day.equals(yesterdayDate)) {
            // The yesterday and day-before labels are prepended with no separator, while the
            // fallback joins day and time with a space.
            date = AppConfig.context.getString(R.string.yesterday) + date;
        } else if (day.equals(before_yesterdayDate)) {
            date = AppConfig.context.getString(R.string.before_yesterday) + date;
        } else {
            date = day + " " + date;
        }
        return date;
    }

    /**
     * Opens the system contact chooser for adding a number into an existing contact.
     *
     * @param context context
     * @param phone   phone number to add
     */
    public static void openAddContact(Context context, String phone) {
        // ACTION_INSERT_OR_EDIT lets the user pick an existing contact or create a new one with
        // the number prefilled.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        // Each setType call replaces the previous type, so only the raw_contact type is sent.
        intent.setType("vnd.android.cursor.item/person");
        intent.setType("vnd.android.cursor.item/contact");
        intent.setType("vnd.android.cursor.item/raw_contact");
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights matched characters according to search mode.
     *
     * @param item   text highlighted in modes 2-5; source of matched characters in modes 0, 1, 6, 7
     * @param name   text highlighted in modes 0, 1, 6, 7
     * @param str    search string
     * @param number text searched for {@code str} to locate the match (modes 0, 1, 6, 7)
     * @param choice match mode (0-7)
     * @return highlighted text, or {@code null} on failure or unknown mode
     */
    public static Spanned highlightMatch(String item, String name, String str, String number, int choice) {
        // Every mode catches its own exceptions and returns null, so callers must handle a null
        // result.
        switch (choice) {
            case 0:
                try {
                    // Modes 0 and 1 find str in number, take the characters at the same positions
                    // in item, then highlight those characters in name. item must be index-aligned
                    // with number. If str is absent, indexOf gives -1, the substring throws, and
                    // the result is null.
                    int start = number.indexOf(str);
                    char[] t1 = item.substring(start, str.length() + start).toCharArray();
                    StringBuffer strBuffer = new StringBuffer();
                    char[] t2 = name.toCharArray();
                    int nIdx = 0;
                    for (int i = 0; i < name.length(); i++) {
                        // Each name character is compared only with the next unmatched character,
                        // so matches must appear in the same order. For example, name "abc" with
                        // match characters "ac" highlights a and c.
                        if (nIdx < t1.length && t2[i] == t1[nIdx]) {
                            nIdx++;
                            strBuffer.append("<font color=#FF6600>" + t2[i] + "</font>");
                        } else {
                            strBuffer.append(t2[i]);
                        }
                    }
                    return Html.fromHtml(strBuffer.toString());
                } catch (Exception e) {
                    return null;
                }
            // Behaves the same as mode 0.
            case 1:
                try {
                    int start = number.indexOf(str);
                    char[] t1 = item.substring(start, str.length() + start).toCharArray();
                    StringBuffer strBuffer = new StringBuffer();
                    char[] t2 = name.toCharArray();
                    int nIdx = 0;
                    for (int i = 0; i < name.length(); i++) {
                        if (nIdx < t1.length && t2[i] == t1[nIdx]) {
                            nIdx++;
                            strBuffer.append("<font color=#FF6600>" + t2[i] + "</font>");
                        } else {
                            strBuffer.append(t2[i]);
                        }
                    }
                    return Html.fromHtml(strBuffer.toString());
                } catch (Exception e) {
                    return null;
                }
            case 2:
                try {
                    StringBuffer patternBuffer = new StringBuffer();
                    // stops at the first character outside the table
                    try {
                        for (int i = 0; i < str.length(); i++) {
                            // Each search character becomes a regex character class taken from
                            // CharIndexTable.table, indexed by its code minus 50. The first
                            // substring of item matching the whole sequence is highlighted.
                            patternBuffer.append("[" + CharIndexTable.table[str.charAt(i) - 50] + "]");
                        }
                    } catch (Exception e) {

                    }
                    // With an empty pattern buffer, the regex "()" matches at position 0 and
                    // inserts an empty font tag.
                    return Html.fromHtml(item.replaceFirst("(" + patternBuffer + ")", "<font color=#FF6600>$1</font>"));
                } catch (Exception e) {
                    return null;
                }
            case 3:
                try {
                    // str is used as a regular expression, not as literal text. An invalid pattern
                    // throws and yields null.
                    return Html.fromHtml(item.replaceFirst("(" + str + ")", "<font color=#FF6600>$1</font>"));
                } catch (Exception e) {
                    return null;
                }
            case 4:
                try {
                    // item is lower-cased before matching, so str should be lower case, and the
                    // returned text is lower case too.
                    return Html.fromHtml(item.toLowerCase().replaceFirst("(" + str + ")", "<font color=#FF6600>$1</font>"));
                } catch (Exception e) {
                    return null;

                }
            case 5:
                try {
                    // Behaves the same as mode 3.
                    return Html.fromHtml(item.replaceFirst("(" + str + ")", "<font color=#FF6600>$1</font>"));
                } catch (Exception e) {
                    return null;
                }
            case 6:
                try {
                    // Modes 6 and 7 upper-case str before searching number, so number is expected
                    // in upper case. Otherwise they behave like mode 0.
                    int start = number.indexOf(str.toUpperCase());
                    char[] t1 = item.substring(start, str.length() + start).toCharArray();
                    StringBuffer strBuffer = new StringBuffer();
                    char[] t2 = name.toCharArray();
                    int nIdx = 0;
                    for (int i = 0; i < name.length(); i++) {
                        //判断字符，和高亮显示
                        if (nIdx < t1.length && t2[i] == t1[nIdx]) {
                            nIdx++;
                            strBuffer.append("<font color=#FF6600>" + t2[i] + "</font>");
                        } else {
                            strBuffer.append(t2[i]);
                        }
                    }
                    return Html.fromHtml(strBuffer.toString());
                } catch (Exception e) {
                    return null;
                }
            case 7:
                try {
                    // Behaves the same as mode 6.
                    int start = number.indexOf(str.toUpperCase());
                    char[] t1 = item.substring(start, str.length() + start).toCharArray();
                    StringBuffer strBuffer = new StringBuffer();
                    char[] t2 = name.toCharArray();
                    int nIdx = 0;
                    for (int i = 0; i < name.length(); i++) {
                        if (nIdx < t1.length && t2[i] == t1[nIdx]) {
                            nIdx++;
                            strBuffer.append("<font color=#FF6600>" + t2[i] + "</font>");
                        } else {
                            strBuffer.append(t2[i]);
                        }
                    }
                    return Html.fromHtml(strBuffer.toString());
                } catch (Exception e) {
                    return null;
                }
            default:
                return null;
        }
    }

    /**
     * Persists callback routing preference by numeric option code.
     *
     * @param context    context
     * @param callBackId callback option id (0=WiFi+mobile, 1=none, 2=mobile data)
     */
    public static void saveCallbackSettings(Context context, String callBackId) {
        // Ids 0, 1 and 2 map to the two callback flags. Any other id, such as "3" for manual
        // choice, leaves both flags unchanged. A null id throws.
        if (callBackId.equals("0")) {
            PrefsUtil.setPref(context, "wifi_callback", true);
            PrefsUtil.setPref(context, "callback_3g_4g", true);
        } else if (callBackId.equals("1")) {
            PrefsUtil.setPref(context, "wifi_callback", false);
            PrefsUtil.setPref(context, "callback_3g_4g", false);

        } else if (callBackId.equals("2")) {
            PrefsUtil.setPref(context, "wifi_callback", false);
            PrefsUtil.setPref(context, "callback_3g_4g", true);
        }
    }


    /**
     * 标准化电话号码
     * */
    public static String normalizePhoneNumber(String inputNumber) {

        // Null or empty input is returned as is.
        if (!TextUtils.isEmpty(inputNumber)) {


            // 去除可能存在的空格和横线
            inputNumber = inputNumber.replaceAll(" ", "");
            inputNumber = inputNumber.replaceAll("-", "");

            // Only plain spaces and '-' are removed above. trim still drops other leading or
            // trailing whitespace, such as tabs.
            inputNumber = inputNumber.trim();

            // Prefixes are stripped only past 11 characters, so a bare 11-digit number is never
            // cut. For example, "+86" plus 11 digits is 14 characters and becomes the 11 digits.
            // At most one prefix is removed, and "86" is tested first.
            if (inputNumber.length() > 11) {
                // 去除可能的+86或086或0086前缀
                if (inputNumber.startsWith("86")) {
                    inputNumber = inputNumber.substring(2);
                } else if (inputNumber.startsWith("+86")) {
                    inputNumber = inputNumber.substring(3);
                } else if (inputNumber.startsWith("086")) {
                    inputNumber = inputNumber.substring(3);
                } else if (inputNumber.startsWith("0086")) {
                    inputNumber = inputNumber.substring(4);
                } else if (inputNumber.startsWith("+0086")) {
                    inputNumber = inputNumber.substring(5);
                }
            }
        }
        return inputNumber;
    }

    /**
     * Returns the first number containing keyword as a substring, or null. contact.phoneNumbers must
     * not be null.
     */
    public static String findMatchingNumber(CzContactItem contact, String keyword) {
        for (String value : contact.phoneNumbers) {

            if (value.contains(keyword)) {
                return value;
            }
        }
        return null;
    }



    /**
     * Initiates call flow with balance pre-check callback.
     *
     * @param calledName   called display name
     * @param calledNumber called number
     * @param localName    local party name
     * @param context      current activity context
     * @param sourceTag    source identifier
     */
    public static void startCall(String calledName, String calledNumber, String localName, Context context,
                                 String sourceTag) {
        //创建一个BalanceHandler对象,在拨号完成前获取余额和过期时间
        BalancePromptHandler balanceHandler = new BalancePromptHandler(context, calledName, calledNumber, localName, sourceTag);
        // When the flag is true (the default), the balance check is skipped and the call is placed
        // directly. Otherwise the handler places the call once the balance result arrives.
        boolean balanceBtn = PrefsUtil.getPref(context, "JKEY_IS_REGISTER_FLAG", true);
        if (balanceBtn) {
            placeCall(calledName, calledNumber, localName, context, sourceTag);
        } else {
            //检查余额
            ApiClient.getInstance(context).checkBalance(balanceHandler);
        }
    }

    /**
     * Places call after preflight checks and manual-dial decision.
     *
     * @param calledName   called display name
     * @param calledNumber called number
     * @param localName    local party name
     * @param context      current activity context
     * @param sourceTag    source identifier
     */
    public static void placeCall(String calledName, String calledNumber, String localName, Context context, String sourceTag) {
        // The stored default call type, falling back to the resource default, is used when no
        // explicit call type is saved.
        String prefsCallMode = PrefsUtil.getPref(context, PrefsUtil.KEY_CALL_DEFAULT_TYPE, context.getResources().getString(R.string.call_default_type));
        // Runs before connectCall, which reads the wifi_callback and callback_3g_4g flags written
        // here.
        saveCallbackSettings(context, PrefsUtil.getPref(context, PrefsUtil.KEY_CALL_TYPE, prefsCallMode));// 保存呼叫方式
        // Normalized before the self-call check, so a "+86" form of the user's own number also
        // matches.
        calledNumber = normalizePhoneNumber(calledNumber);
        // Checks run in order: own number, network, login. Only the first failing one is reported.
        if (PrefsUtil.getPref(context, "PREFS_PHONE_NUMBER").equals(calledNumber)) {
            Toast.makeText(context, AppConfig.context.getString(R.string.product) + AppConfig.context.getString(R.string.call_errer_promt1), Toast.LENGTH_SHORT).show();
        } else if (!DeviceInfoReader.isNetworkAvailable(context)) {
            boolean flag = PrefsUtil.getPref(context, PrefsUtil.KEY_SHOW_NETWORK_PROMPT, true);//默认显示
            if (flag) {
                DialogManager.getInstance().showDialog(context, R.string.prompt, AppConfig.context.getString(R.string.not_network_info));
            }
        } else if (PhoneUtils.ensureLoggedIn(context)) {
            // Call type "3" asks the user each time. The two listeners serve direct dialing and
            // callback, in the same order as the names.
            if ("3".equals(PrefsUtil.getPref(context, PrefsUtil.KEY_CALL_TYPE, prefsCallMode))) {
                ArrayList<String> names = new ArrayList<String>();
                names.add(AppConfig.context.getString(R.string.manual_direct));
                names.add(AppConfig.context.getString(R.string.manual_back));
                names.add(AppConfig.context.getString(R.string.cz_cancel));
                ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
                listeners.add(new DialOptionListener(context, calledName, calledNumber, localName, sourceTag));
                listeners.add(new CallbackDialOptionListener(context, calledName, calledNumber, localName, sourceTag));
                dialog = new CustomAlertDialog(context, names, listeners);
                dialog.setTitle(AppConfig.context.getString(R.string.manual_promt));
                dialog.show();
            } else {
                connectCall(calledName, calledNumber, localName, context, sourceTag);
                LogUtil.info("dialphone", "callNumber==" + calledNumber);
            }
        }
    }

    /**
     * Holds the last manual-choice dialog shown.
     */
    static CustomAlertDialog dialog;

    /**
     * Opens call UI or callback UI based on network and app state.
     *
     * @param called_name  called display name
     * @param called_num   called number
     * @param local_name   local party name
     * @param context      current activity context
     * @param sourceTag    source identifier
     */
    public static void connectCall(String called_name, String called_num, String local_name, Context context,
                                   String sourceTag) {
        Intent intent = new Intent();
        intent.putExtra("called_name", called_name);
        intent.putExtra("called_num", called_num);
        intent.putExtra("local_name", local_name);
        CallState.callbackFlag = false;
        boolean flagWifi = PrefsUtil.getPref(context,"wifi_callback",true);
        boolean flag3g4g = PrefsUtil.getPref(context,"callback_3g_4g",true);
        boolean flag = false;
        // Direct dialing is chosen when the callback option for the current network is off. Any
        // network type other than Wi-Fi, 3g, 4g or gprs keeps callback.
        if (DeviceInfoReader.isWifi(context) && !flagWifi) {
            flag = true;
        } else if ("3g".equals(DeviceInfoReader.getNetworkType()) && !flag3g4g) {
            flag = true;
        } else if ("4g".equals(DeviceInfoReader.getNetworkType()) && !flag3g4g) {
            flag = true;
        } else if ("gprs".equals(DeviceInfoReader.getNetworkType()) && !flag3g4g) {
            flag = true;
        }
        // With both callback options off, direct dialing is forced.
        if (flag3g4g || flagWifi) {

        } else {
            flag = true;
        }
        if (flag) {
            // While a call is in progress, no new screen is opened and a broadcast is sent
            // instead.
            if (!CallState.isCalling) {
                MobclickAgent.onEvent(context, "Call_Direct");
                intent.putExtra("callType", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, SoftCallActivity.class);
                context.startActivity(intent);
            } else {
                LogUtil.info("SoftCallActivity", "receiver------BroadCast--send");
                Intent i = new Intent("action_agin_notification");
                context.sendBroadcast(i);
            }
        } else {
            if (!CallState.isCalling) {
                // 选择回拨
                MobclickAgent.onEvent(context, "Call_Back");
                CallState.callbackFlag = false;
                Intent mIntent = new Intent(context, CzCallBackActivity.class);
                // The callback screen uses different extra keys (callNumber, callName, localName)
                // from the direct-call intent built above.
                mIntent.putExtra("callNumber", called_num);
                mIntent.putExtra("callName", called_name);
                mIntent.putExtra("localName", local_name);
                context.startActivity(mIntent);
            } else {
                LogUtil.info("SoftCallActivity", "receiver------BroadCast--send");
                Intent i = new Intent("action_agin_notification");
                context.sendBroadcast(i);
            }
        }
    }

    /**
     * Opens system contact editor for a specific contact id.
     *
     * @param context   context
     * @param contactId contact id
     */
    public static void openEditContact(Context context, String contactId) {
        // A null or empty id only logs. A failure to start the editor is ignored.
        if (contactId != null && !"".equals(contactId)) {
            try {
                Intent intent = new Intent(Intent.ACTION_EDIT,
                        Uri.parse("content://com.android.contacts/contacts/" + contactId));
                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            LogUtil.info("Error", "updateContact id is null");
        }
    }

    /**
     * Deletes the raw contacts of a contact.
     *
     * @param context      context
     * @param contactId contact id
     * @return {@code true} when deletion succeeds
     */
    public static boolean deleteContact(Context context, String contactId) {
        if (contactId != null && contactId.length() > 0) {
            LogUtil.info("beifen", "contactid==== " + contactId);
            ContentResolver resolver = context.getContentResolver();
            Uri rawContactUri = ContactsContract.RawContacts.CONTENT_URI;

            int delCount = 0;

            try {
                // The id is matched against CONTACT_ID, so every raw contact belonging to that
                // contact is deleted. Errors count as zero rows and return false.
                delCount = resolver.delete(rawContactUri, ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[]{
                        contactId
                });
            } catch (Exception e) {
            }

            if (delCount > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds a contact id by number.
     *
     * @param number phone number
     * @return contact id, or {@code null} if not found
     */
    public static String findContactIdByNumber(String number) {

        // Exact match against each number list; the first contact in list order wins.
        if (ContactCache.contacts.size() > 0) {
            for (CzContactItem contact : ContactCache.contacts) {

                if (contact.phoneNumbers.contains(number)) {
                    return contact.id;
                }
            }
        }
        return null;
    }

    /**
     * Saves a call record to the call history on a background thread.
     *
     * @param context context
     * @param record  call record to save
     */
    public static void saveCallLog(Context context, CallLogRecord record) {
        // Each call starts a separate thread.
        new ContactSyncThread(record, context).start();
    }

    /**
     * Counts total contacts in local phonebook.
     *
     * @param context context
     * @return number of contacts, or 0 on error
     */
    public static int countContacts(Context context) {
        Cursor cursor = null;

        try {
            // Any error, including a null cursor, gives 0. The finally block closes the cursor
            // after the count is read.
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            return cursor.getCount();
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

}
