/*
 * Keeps two histories, PDFs that were read and PDFs that were generated. Each history is stored as
 * one preference string through PreferenceManager: entries are joined by ",!" and the fields
 * inside an entry by DIVIDER. Read entries hold path, name and size; generated entries hold path,
 * name, date, size and page count. Every change reads the whole list, edits it and writes the
 * whole string back. The getters reverse the stored order so the newest entry comes first.
 */
package zalbezo.imagetopdf.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import zalbezo.imagetopdf.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PDFHistory {
    private final String GENERATE_HISTORY = "generated_pdf";
    private final String READ_HISTORY = "scanned_history";
    /**
     * Field separator inside an entry. SelectionManagerCreated also splits on it to take the path
     * from an entry.
     */
    public static String DIVIDER = "_zalbezo";


    public void saveReadHistory(Context context, String path, String name, String size) {
        List<String> savedTexts = getList(context, READ_HISTORY);
        // Appended at the end, so the stored order runs from oldest to newest.
        savedTexts.add(path + DIVIDER + name + DIVIDER + size);
        PreferenceManager.saveString(context, READ_HISTORY, TextUtils.join(",!", savedTexts));
    }

    public void saveGenerated(Context context, String path, String name, String size, int pageCount) {
        List<String> savedTexts = getList(context, GENERATE_HISTORY);
        savedTexts.add(path + DIVIDER + name + DIVIDER + DateManager.getCurrentDate() + DIVIDER + size + DIVIDER + pageCount);
        PreferenceManager.saveString(context, GENERATE_HISTORY, TextUtils.join(",!", savedTexts));
    }

    public void deleteGenerated(Context context, String path) {
        List<String> savedTexts = getList(context, GENERATE_HISTORY);
        // remove(Object) drops only the first exact match, so path must be the whole stored entry,
        // not just its path field.
        savedTexts.remove(path);
        PreferenceManager.saveString(context, GENERATE_HISTORY, TextUtils.join(",!", savedTexts));
    }

    public void deleteReadHistory(Context context, String path) {
        List<String> savedTexts = getList(context, READ_HISTORY);
        savedTexts.remove(path);
        PreferenceManager.saveString(context, READ_HISTORY, TextUtils.join(",!", savedTexts));
    }

    public List<String> getList(Context context, String key) {
        List<String> text = new LinkedList<String>();
        String stored = PreferenceManager.getString(context, key, "");
        // Without this check, splitting an empty string would give one empty entry instead of an
        // empty list.
        if (!stored.isEmpty()) {
            // The pattern also strips whitespace around each ",!" separator.
            text = new LinkedList<String>(Arrays.asList(stored.split("\\s*,!\\s*")));
        }
        return text;
    }

    public List<String> getReadHistory(Context context) {
        List<String> list = getList(context, READ_HISTORY);
        // Reversing turns oldest-first storage into newest-first display order.
        Collections.reverse(list);
        return list;
    }

    public List<String> getGenerateHistory(Context context) {
        List<String> list = getList(context, GENERATE_HISTORY);
        Collections.reverse(list);
        return list;
    }

    public void deleteHistory(Context context, String oldpath, String name, String date, String size) {
        // A read entry has no date; a created one has the page count after these four fields.
        deleteReadHistory(context, oldpath + DIVIDER + name + DIVIDER + size);
        // The loop walks a separate copy of the list. Each deleteGenerated call re-reads and
        // rewrites the preference itself. The trailing DIVIDER stops size "12" from matching an
        // entry whose size is "123".
        for (String entry : getList(context, GENERATE_HISTORY)) {
            if (entry.startsWith(joinData(oldpath, name, date, size) + DIVIDER)) {
                deleteGenerated(context, entry);
            }
        }
        // The toast is shown whether or not any entry matched.
        Toast.makeText(context, R.string.deleted, Toast.LENGTH_SHORT).show();
    }

    public String joinData(String a, String b, String c, String d) {
        return a + DIVIDER + b + DIVIDER + c + DIVIDER + d;
    }

    /**
     * Returns true when the list is not empty, whether or not any entry was found. Each string
     * must be a whole stored entry.
     */
    public boolean deleteReadHistory(Context context, ArrayList<String> selected_files) {
        boolean value = false;
        for (String s : selected_files) {
            value = true;
            deleteReadHistory(context, s);
        }
        return value;
    }

    public boolean deleteCreatedHistory(Context context, ArrayList<String> selected_files) {
        boolean value = false;
        for (String s : selected_files) {
            value = true;
            deleteGenerated(context, s);
        }
        return value;
    }
}
