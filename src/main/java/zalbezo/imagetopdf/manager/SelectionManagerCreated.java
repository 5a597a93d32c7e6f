/*
 * Does the same selection bookkeeping as SelectionManager, but each selected key stores a history
 * entry string from PDFHistory instead of an Image. Callbacks use SelectionManager.ItemChecked.
 * getSelectedImageListUri parses the path part of each entry, the text before PDFHistory.DIVIDER,
 * into a Uri. The other list getters return the raw entries. Methods that clear state redraw
 * through the adapter, so setAdapter must come first. Each returned list follows HashMap order,
 * not row order.
 */
package zalbezo.imagetopdf.manager;

import android.content.Context;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectionManagerCreated {
    Context context;
    HashMap<String, SelectionData> checkedImage = new HashMap<>();
    public boolean selectable = false;
    RecyclerView.Adapter adapter;
    SelectionManager.ItemChecked itemChecked;

    /**
     * Like SelectionManager: false removes the key, so every stored value is true.
     */
    public void update_checked_item(String key, String entry, boolean status, SelectionManager.ItemChecked itemChecked) {
        if (!status) {
            checkedImage.remove(key);
            itemChecked.status(false);
        } else {
            checkedImage.put(key, new SelectionData(entry, status));
            itemChecked.status(true);
        }
    }

    public boolean checked_status(String key) {
        boolean status = false;
        // A key that is not in the map counts as unselected.
        if (checkedImage.size() != 0 && checkedImage.get(key) != null) {
            status = checkedImage.get(key).value;
        }
        return status;
    }

    public void checkItemStatus(String key, SelectionManager.ItemChecked checked) {
        // Selection mode calls the callback twice, with true and then with the real state.
        // Otherwise it always gets false.
        if (isSelectionEnabled()) {
            checked.status(true);
            if (checked_status(key)) {
                checked.status(true);
            } else {
                checked.status(false);
            }
        } else {
            checked.status(false);
        }
    }

    /**
     * Leaves selection mode, drops every selection and redraws all rows.
     */
    public void disableSelection() {
        selectable = false;
        checkedImage.clear();
        adapter.notifyDataSetChanged();
    }

    public boolean isSelectionEnabled() {
        return selectable;
    }

    public void setSelectable(boolean status) {
        this.selectable = status;
    }

    public int getSelectedImageSize() {
        return checkedImage.size();
    }

    /**
     * The try wraps the whole loop, so the first failing entry stops parsing. The Uris already
     * added are still returned.
     */
    public ArrayList<Uri> getSelectedImageListUri() {
        ArrayList<Uri> list = new ArrayList<>();
        try {
            for (SelectionData selection : checkedImage.values()) {
                // The path is the first DIVIDER-separated field of each stored entry.
                list.add(Uri.parse(selection.data.split(PDFHistory.DIVIDER)[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList<String> getSelectedImageList() {
        ArrayList<String> list = new ArrayList<>();
        for (SelectionData selection : checkedImage.values()) {
            list.add(selection.data);
        }
        return list;
    }

    public void selectAll() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives the same entries as getSelectedImageList, in a new list.
     */
    public ArrayList<String> getSelectedImageDetails() {

        ArrayList<String> list = new ArrayList<>();
        for (SelectionData selection : checkedImage.values()) {
            list.add(selection.data);
        }
        return list;
    }

    public void cancelAllSelection() {
        checkedImage.clear();
        adapter.notifyDataSetChanged();
    }


    public void enableSelection() {
        setSelectable(true);
    }

    public int getSelectedItemCount() {
        return checkedImage.size();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public interface ItemChecked {
        void status(boolean status);
    }

    /**
     * Pairs a selected history entry string with its selection flag.
     */
    protected class SelectionData {
        public String data;
        public boolean value;

        public SelectionData(String data, boolean value) {
            this.data = data;
            this.value = value;
        }
    }
}
