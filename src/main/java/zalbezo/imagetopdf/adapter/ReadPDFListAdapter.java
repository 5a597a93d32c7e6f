/*
 * Lists read PDFs in a RecyclerView using the same row layout as the created list. Each entry's
 * DIVIDER-separated fields give the URI, name and size. Binding hides the page count and date,
 * queues a thumbnail request with this adapter's ImageLoader, and sets the checked look from
 * MainActivity.selectionManagerCreated, the same static manager the created list uses. A long
 * press registers this adapter with that manager, turns selection on and checks the row. After
 * that, taps toggle rows and update the menu title, or open PDFReader when selection is off.
 */
package zalbezo.imagetopdf.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import zalbezo.imagetopdf.MainActivity;
import zalbezo.imagetopdf.PDFReader;
import zalbezo.imagetopdf.R;
import zalbezo.imagetopdf.manager.DisplayManager;
import zalbezo.imagetopdf.manager.ImageLoader;
import zalbezo.imagetopdf.manager.PDFHistory;
import zalbezo.imagetopdf.manager.SelectionManager;
import zalbezo.imagetopdf.model.Request;

import java.util.ArrayList;

public class ReadPDFListAdapter extends RecyclerView.Adapter<ReadPDFListAdapter.ViewHolder> {
    Activity activity;
    /**
     * Self-reference that points to this instance once the constructor has run.
     */
    ReadPDFListAdapter readPDFListAdapter;
    public ArrayList<String> pdfs;
    ImageLoader thumbnail_loader;

    public ReadPDFListAdapter(Activity activity, ArrayList<String> pdfs) {
        this.pdfs = pdfs;
        this.activity = activity;
        readPDFListAdapter = this;
        thumbnail_loader = new ImageLoader(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.created_pdf_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The listeners capture the bind-time position, so they stay correct only while the holder is
     * rebound whenever pdfs changes.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // Field 0 is the URI, parsed before any other field is read.
        Uri pdf_uri = Uri.parse(pdfs.get(position).split(PDFHistory.DIVIDER)[0]);
        // This list has no page count, so the view is hidden on every bind; INVISIBLE keeps its
        // space in the layout.
        viewHolder.page_count.setVisibility(View.INVISIBLE);
        // Field 1 is the name and field 2 the size. A shorter entry is skipped silently, keeping
        // any field already set. Only ArrayIndexOutOfBoundsException is caught here.
        try {
            viewHolder.name.setText(pdfs.get(position).split(PDFHistory.DIVIDER)[1]);
            viewHolder.size.setText(pdfs.get(position).split(PDFHistory.DIVIDER)[2]);
        }catch (ArrayIndexOutOfBoundsException e){
        }

        // Clears the thumbnail left from the holder's previous row before this row's request is
        // queued.
        viewHolder.imageView.setImageResource(0);

        // The request pairs the URI with this row's position and target ImageView, and
        // processRequest is called right after adding it.
        Request request = new Request();
        request.uri = pdf_uri;
        request.adapter_position = position;
        request.view = viewHolder.imageView;
        thumbnail_loader.addRequest(request);
        thumbnail_loader.processRequest();

        // Bind here does not call setAdapter; this adapter is registered with the manager only by
        // a long press. Both checked and unchecked looks are applied because holders are recycled.
        MainActivity.selectionManagerCreated.checkItemStatus(String.valueOf(position), new SelectionManager.ItemChecked() {
            @Override
            public void status(boolean item_checked) {
                if (item_checked) {
                    viewHolder.item_checked.setVisibility(View.VISIBLE);
                    viewHolder.selected_background_view.setVisibility(View.VISIBLE);
                    viewHolder.parent_layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey));
                } else {
                    viewHolder.selected_background_view.setVisibility(View.INVISIBLE);
                    viewHolder.item_checked.setVisibility(View.INVISIBLE);
                    viewHolder.parent_layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                }
            }
        });

        // With selection on, a tap toggles this position's key and refreshes the menu title with
        // the new count inside each branch. With selection off, it opens PDFReader with from_uri
        // set to true and the parsed pdf_uri.
        viewHolder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.selectionManagerCreated.isSelectionEnabled()) {
                    if (MainActivity.selectionManagerCreated.checked_status(String.valueOf(position))) {
                        MainActivity.selectionManagerCreated.update_checked_item(String.valueOf(position), pdfs.get(position), false, new SelectionManager.ItemChecked() {
                            @Override
                            public void status(boolean item_checked) {
                                if (!item_checked) {
                                    viewHolder.selected_background_view.setVisibility(View.INVISIBLE);
                                    viewHolder.item_checked.setVisibility(View.INVISIBLE);
                                    viewHolder.parent_layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                                }
                            }
                        });
                        ((MainActivity) activity).updateMenuTitle("" + MainActivity.selectionManagerCreated.getSelectedImageSize());


                    } else {
                        MainActivity.selectionManagerCreated.update_checked_item(String.valueOf(position), pdfs.get(position), true, new SelectionManager.ItemChecked() {
                            @Override
                            public void status(boolean item_checked) {
                                if (item_checked) {
                                    viewHolder.item_checked.setVisibility(View.VISIBLE);
                                    viewHolder.selected_background_view.setVisibility(View.VISIBLE);
                                    viewHolder.parent_layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey));
                                }
                            }
                        });
                        ((MainActivity) activity).updateMenuTitle("" + MainActivity.selectionManagerCreated.getSelectedImageSize());
                    }
                } else {

                    Intent intent = new Intent(activity, PDFReader.class);
                    intent.putExtra("from_uri", true);
                    intent.putExtra("pdf_uri", pdf_uri);
                    activity.startActivity(intent);
                }

            }
        });
        // The order here is setAdapter, then enableSelection, then the check on this row.
        // Returning true consumes the press, so no click follows it.
        viewHolder.parent_layout.setOnLongClickListener(view -> {
            MainActivity.selectionManagerCreated.setAdapter(this);
            MainActivity.selectionManagerCreated.enableSelection();
            MainActivity.selectionManagerCreated.update_checked_item(String.valueOf(position), pdfs.get(position), true, new SelectionManager.ItemChecked() {
                @Override
                public void status(boolean item_checked) {
                    if (item_checked) {
                        viewHolder.item_checked.setVisibility(View.VISIBLE);
                        viewHolder.selected_background_view.setVisibility(View.VISIBLE);
                        viewHolder.parent_layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey));
                    }
                }
            });
            ((MainActivity) activity).updateMenuTitle("" + MainActivity.selectionManagerCreated.getSelectedImageSize());

            return true;
        });
    }

    /**
     * Only swaps the list reference; the caller still has to notify the adapter for the rows to
     * change.
     */
    public void set_pdf_list(ArrayList<String> pdfs) {
        this.pdfs = pdfs;
    }

    @Override
    public int getItemCount() {
        return pdfs.size();
    }

    /**
     * Finds the shared row views, including the card around the thumbnail. Thumbnail and shade are
     * sized as squares one fifth of the display width, so a display 720 pixels wide gives 144 by
     * 144.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView cardView;
        TextView name;
        TextView date;
        public TextView page_count;
        TextView size;
        public ImageView item_checked;
        public RelativeLayout parent_layout;
        public View selected_background_view;


        ViewHolder(@NonNull View item) {
            super(item);
            imageView = item.findViewById(R.id.pdf_image);
            cardView = item.findViewById(R.id.pdf_image_h);
            name = item.findViewById(R.id.name);
            date = item.findViewById(R.id.date);
            size = item.findViewById(R.id.size);
            item_checked = item.findViewById(R.id.image_checkbox);
            parent_layout = item.findViewById(R.id.parent_layout);
            page_count = item.findViewById(R.id.page_count);
            selected_background_view = item.findViewById(R.id.dark_shade);
            // From here on, the local Point named size hides the size TextView field assigned
            // above.
            Point size = DisplayManager.getDisplaySize(item.getContext());
            imageView.getLayoutParams().width = size.x / 5;
            imageView.getLayoutParams().height = size.x / 5;
            selected_background_view.getLayoutParams().width = size.x / 5;
            selected_background_view.getLayoutParams().height = size.x / 5;

            // Read entries carry no date, so the date view is removed once here rather than on
            // each bind; GONE also frees its space.
            date.setVisibility(View.GONE);
        }
    }
}
