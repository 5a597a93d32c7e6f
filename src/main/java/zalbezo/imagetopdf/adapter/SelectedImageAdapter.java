/*
 * Shows the selected images as a reorderable list of rows, each with a thumbnail, a 1-based
 * position number and a drag handle. Selection state lives in the static
 * SelectionPreviewActivity.selectionManager and is keyed by the string form of each adapter
 * position, so list order and selection keys must always change together. A tap opens the editor
 * when selection mode is off and toggles the row's check when it is on; a long press turns
 * selection mode on. Pressing the handle asks startDragListener to start a drag, which reaches
 * onRowMoved, and onRowClear rebinds all rows when the drag ends.
 */
package zalbezo.imagetopdf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import zalbezo.imagetopdf.R;
import zalbezo.imagetopdf.SelectionPreviewActivity;
import zalbezo.imagetopdf.manager.DisplayManager;
import zalbezo.imagetopdf.manager.GlideApp;
import zalbezo.imagetopdf.manager.SelectionManager;
import zalbezo.imagetopdf.model.Image;

import java.util.Collections;
import java.util.List;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {

    /**
     * Backing list rendered by position; it is public and can be replaced through set_image_list,
     * which does not notify the RecyclerView.
     */
    public List<Image> images;
    Context context;
    /**
     * Debounce flag for tap-to-edit: cleared when the editor is launched and set back after 1000
     * ms, so repeat taps in that second do nothing.
     */
    boolean editable = true;
    /**
     * Receives the drag request when a row's move handle is pressed; it is expected to start the
     * touch-helper drag that later calls onRowMoved.
     */
    ItemMoveCallback.StartDragListener startDragListener;

    /**
     * Moves one item by swapping neighbours step by step, so the items in between shift by one and
     * keep their order. Example: moving index 1 to 3 in [A,B,C,D] gives [A,C,D,B]. The selection,
     * keyed by position, is swapped along so it stays with its images.
     */
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(images, i, i + 1);
                SelectionPreviewActivity.selectionManager.swap(String.valueOf(i), String.valueOf(i + 1));
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(images, i, i - 1);
                SelectionPreviewActivity.selectionManager.swap(String.valueOf(i), String.valueOf(i - 1));
            }
        }
        // Only the dragged row is animated here; the other rows keep their old count text and the
        // positions captured by their listeners until onRowClear rebinds them.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRowSelected(SelectedImageAdapter.ViewHolder myViewHolder) {
    }

    @Override
    public void onRowClear(SelectedImageAdapter.ViewHolder myViewHolder) {
        // Runs when the drag ends; a full rebind refreshes every 1-based count and replaces the
        // listeners, whose captured positions went stale during the move.
        notifyDataSetChanged();
    }


    /**
     * images may be null; getItemCount then reports zero rows.
     */
    public SelectedImageAdapter(Context context, List<Image> images, ItemMoveCallback.StartDragListener startDragListener) {
        this.images = images;
        this.context = context;
        this.startDragListener = startDragListener;
    }

    @Override
    public SelectedImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the XML layout params be resolved.
        View listItem = layoutInflater.inflate(R.layout.image_list, parent, false);
        return new SelectedImageAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        DisplayManager.setSquareImage(context, viewHolder.imageView);
        DisplayManager.setSquareImage(context, viewHolder.selected_enable);
        // Edited images skip both Glide's disk and memory caches, so a file rewritten under the
        // same URI is loaded again instead of showing the cached pre-edit bitmap.
        if (images.get(position).edited) {
            GlideApp.with(context).load(images.get(position).image_uri).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).apply(RequestOptions.skipMemoryCacheOf(true)).into(viewHolder.imageView);
        } else {
            GlideApp.with(context).load(images.get(position).image_uri).into(viewHolder.imageView);
        }
        // The shown number is 1-based, so position 0 displays "1".
        viewHolder.count.setText(String.valueOf(position + 1));
        // The listener captures this bind's position, so it stays correct only while rows are
        // rebound after every reorder.
        viewHolder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SelectionPreviewActivity.selectionManager.isSelectionEnabled()){
                    if(editable){
                        ((SelectionPreviewActivity)context).launchEditor(position);
                        // The flag is shared by all rows, so a tap on any row is ignored for one
                        // second after the editor is launched.
                        editable = false;
                        android.os.Handler handler = new android.os.Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                editable = true;
                            }
                        }, 1000);
                    }
                }else{
                    // Already checked, so uncheck it; the callback hides the check mark and
                    // overlay and brings back the drag handle only if the manager reports the item
                    // unchecked.
                    if( SelectionPreviewActivity.selectionManager.checked_status( String.valueOf(position))){
                        SelectionPreviewActivity.selectionManager.update_checked_item(String.valueOf(position), images.get(position), false, new SelectionManager.ItemChecked() {
                            @Override
                            public void status(boolean checked) {
                                if(!checked){
                                    viewHolder.item_checked.setVisibility(View.GONE);
                                    viewHolder.selected_enable.setVisibility(View.GONE);
                                    viewHolder.move.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    else {
                        // Not checked yet, so check it; the drag handle is hidden while the item
                        // is selected.
                        SelectionPreviewActivity.selectionManager.update_checked_item(String.valueOf(position), images.get(position), true, new SelectionManager.ItemChecked() {
                            @Override
                            public void status(boolean checked) {
                                if(checked){
                                    viewHolder.item_checked.setVisibility(View.VISIBLE);
                                    viewHolder.selected_enable.setVisibility(View.VISIBLE);
                                    viewHolder.move.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                    ((SelectionPreviewActivity) context).updateMenuTitle(context.getString(R.string.selected) + SelectionPreviewActivity.selectionManager.getSelectedImageSize());
                }
            }
        });

        // Pressing the handle starts the drag at once on ACTION_DOWN, without waiting for a long
        // press.
        viewHolder.move.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() ==
                        MotionEvent.ACTION_DOWN) {
                    startDragListener.requestDrag(viewHolder);
                }
                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });

        // Holders are recycled, so each bind sets all three views from the manager's state for
        // this position rather than relying on what the previous item left behind.
        SelectionPreviewActivity.selectionManager.checkItemStatus(String.valueOf(position), new SelectionManager.ItemChecked() {
            @Override
            public void status(boolean checked) {
                if (checked) {
                    viewHolder.item_checked.setVisibility(View.VISIBLE);
                    viewHolder.move.setVisibility(View.GONE);
                    viewHolder.selected_enable.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.item_checked.setVisibility(View.GONE);
                    viewHolder.move.setVisibility(View.VISIBLE);
                    viewHolder.selected_enable.setVisibility(View.GONE);
                }
            }

        });
        // A long press registers this adapter with the manager, switches selection mode on and
        // checks the pressed item.
        viewHolder.parent_layout.setOnLongClickListener(view -> {
            SelectionPreviewActivity.selectionManager.setAdapter(this);
            SelectionPreviewActivity.selectionManager.enableSelection();
            SelectionPreviewActivity.selectionManager.update_checked_item(String.valueOf(position), images.get(position), true, new SelectionManager.ItemChecked() {
                @Override
                public void status(boolean checked) {
                    if (checked) {
                        viewHolder.item_checked.setVisibility(View.VISIBLE);
                        viewHolder.selected_enable.setVisibility(View.VISIBLE);
                        viewHolder.move.setVisibility(View.GONE);
                    }
                }
            });
            ((SelectionPreviewActivity) context).updateMenuTitle(context.getString(R.string.selected) + SelectionPreviewActivity.selectionManager.getSelectedItemCount());
            // Returning true consumes the long press, so the click listener does not also fire for
            // the same gesture.
            return true;
        });
    }

    /**
     * Replaces the list without any notify call, so the caller must refresh the RecyclerView
     * afterwards.
     */
    public void set_image_list(List<Image> images) {
        this.images = images;
    }

    public List<Image> getImages() {
        return images;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (images == null) {
            return 0;
        } else return images.size();
    }

    /**
     * Caches each row's child views, looked up by id once when the row is inflated, so binding
     * does not search the hierarchy again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ImageView item_checked, move;
        public TextView count;
        public LinearLayout selected_enable;
        public CardView parent_layout;

        ViewHolder(View view) {

            super(view);
            imageView = view.findViewById(R.id.image);
            parent_layout = view.findViewById(R.id.parent_layout);
            item_checked = view.findViewById(R.id.image_checkbox);
            count = view.findViewById(R.id.count);
            move = view.findViewById(R.id.move);
            selected_enable = view.findViewById(R.id.selection_active);
        }
    }
}
