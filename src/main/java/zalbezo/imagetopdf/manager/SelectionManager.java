/*
 * Tracks which rows of a RecyclerView are selected. Rows are keyed by a string the caller chooses,
 * and each selected key stores its Image. A flag tells whether selection mode is on.
 * update_checked_item adds or removes a key and reports the new state through an ItemChecked
 * callback. Methods that clear state also redraw through the adapter, so setAdapter must be called
 * before disableSelection, cancelAllSelection or selectAll.
 */
package zalbezo.imagetopdf.manager;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import zalbezo.imagetopdf.model.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class SelectionManager {
    Context context;
    /**
     * Holds only selected keys: an unselect removes the key, so every stored value is true.
     */
    HashMap<String, SelectionData> checkedImage = new HashMap<>();
    public boolean selectable = false;
    RecyclerView.Adapter adapter;
    ItemChecked itemChecked;

    /**
     * status false removes the key rather than storing false. The callback then receives the
     * resulting state.
     */
    public void update_checked_item(String key, Image image, boolean status, ItemChecked itemChecked) {
        if (!status) {
            checkedImage.remove(key);
            itemChecked.status(false);
        } else {
            checkedImage.put(key, new SelectionData(image, status));
            itemChecked.status(true);
        }
    }

    /**
     * Two rows traded places: each key takes the other's selection.
     */
    public void swap(String first, String second) {
        // Both entries are taken out first, so an unselected key leaves the other key unselected.
        // If only first was selected, afterwards only second is.
        SelectionData data = checkedImage.remove(first);
        SelectionData other = checkedImage.remove(second);
        if (other != null) checkedImage.put(first, other);
        if (data != null) checkedImage.put(second, data);
    }

    public boolean checked_status(String key) {
        boolean status = false;
        // A key that is not in the map counts as unselected.
        if (checkedImage.size() != 0 && checkedImage.get(key) != null) {
            status = Objects.requireNonNull(checkedImage.get(key)).value;
        }
        return status;
    }

    public void checkItemStatus(String key, ItemChecked checked) {
        // In selection mode the callback is called twice, first with true and then with the key's
        // real state. Outside selection mode it always gets false.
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
     * Leaves selection mode, forgets every selection and redraws all rows.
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
     * Follows HashMap order, not row order.
     */
    public ArrayList<Image> getSelectedImages() {
        ArrayList<Image> list = new ArrayList<>();
        for (SelectionData selection : checkedImage.values()) {
            list.add(selection.data);
        }
        return list;
    }

    public void selectAll() {
        adapter.notifyDataSetChanged();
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
     * Pairs a selected Image with its selection flag.
     */
    protected class SelectionData {
        public Image data;
        public boolean value;

        public SelectionData(Image data, boolean value) {
            this.data = data;
            this.value = value;
        }
    }
}
