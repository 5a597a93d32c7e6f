/*
 * Shows the history of created PDFs in a RecyclerView. Each entry of pdfs is one string whose
 * fields, split on PDFHistory.DIVIDER, give the file URI, name, date, size and page count. Binding
 * fills the row text, queues a thumbnail request with this adapter's ImageLoader, and paints the
 * row checked or unchecked from the static selection manager on MainActivity. A long press turns
 * that manager's selection mode on and checks the row. While selection is on, taps toggle rows and
 * update the menu title with the selected count; otherwise a tap opens the PDF in PDFReader.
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

public class CreatedPDFListAdapter extends RecyclerView.Adapter<CreatedPDFListAdapter.ViewHolder> {
    Activity activity;
    /**
     * Public self-reference that points to this instance once the constructor has run.
     */
    public CreatedPDFListAdapter createdPDFListAdapter;
    public ArrayList<String> pdfs;
    /**
     * One loader per adapter, built from the activity, which receives the thumbnail request of
     * every bound row.
     */
    ImageLoader thumbnail_loader;

    public CreatedPDFListAdapter(Activity activity, ArrayList<String> pdfs) {
        this.pdfs = pdfs;
        this.activity = activity;
        createdPDFListAdapter = this;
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
     * The listeners below capture the bind-time position, so they stay correct only while the
     * holder is rebound whenever pdfs changes; the lint check that warns about this is suppressed.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        // Field 0 of the entry is the PDF's URI. It is parsed outside the try, so the row gets a
        // URI even when later fields are missing.
        Uri pdf_uri = Uri.parse(pdfs.get(position).split(PDFHistory.DIVIDER)[0]);
        // Fields are read by fixed index: 1 is the name, 2 the date, 4 the page count and 3 the
        // size. An entry with fewer fields throws at the first missing index, so the views set
        // before it keep the new text and the later views keep whatever the recycled holder last
        // showed.
        try {
            viewHolder.name.setText(pdfs.get(position).split(PDFHistory.DIVIDER)[1]);
            viewHolder.date.setText(pdfs.get(position).split(PDFHistory.DIVIDER)[2]);
            viewHolder.page_count.setText(pdfs.get(position).split(PDFHistory.DIVIDER)[4]);
            viewHolder.size.setText(pdfs.get(position).split(PDFHistory.DIVIDER)[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the thumbnail left from the holder's previous row so it is not shown against this
        // entry while the new one loads.
        viewHolder.imageView.setImageResource(0);

        // The request pairs the URI with this row's position and target ImageView; it is added to
        // the loader and processRequest is then called on it.
        Request request = new Request();
        request.uri = pdf_uri;
        request.adapter_position = position;
        request.view = viewHolder.imageView;
        thumbnail_loader.addRequest(request);
        thumbnail_loader.processRequest();
        // The adapter is registered with the shared manager on every bind. The manager is then
        // asked whether this position's key is checked, and the tick, shade and grey or white
        // background are set to match. Both states are painted because a recycled holder may carry
        // the opposite one.
        MainActivity.selectionManagerCreated.setAdapter(this);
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

        // Taps depend on the mode. With selection on, the row's position key is toggled in the
        // manager and the callback repaints the row only when the result matches the requested
        // state. With selection off, the PDF opens in PDFReader with from_uri set to true and the
        // parsed pdf_uri.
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
                    }

                    ((MainActivity) activity).updateMenuTitle("" + MainActivity.selectionManagerCreated.getSelectedImageSize());

                } else {
                    Intent intent = new Intent(activity, PDFReader.class);
                    intent.putExtra("from_uri", true);
                    intent.putExtra("pdf_uri", pdf_uri);
                    activity.startActivity(intent);

                }

            }
        });
        // A long press turns selection mode on and checks this row. Returning true consumes the
        // event, so the click listener does not also run for the same press.
        viewHolder.parent_layout.setOnLongClickListener(view -> {
            MainActivity.selectionManagerCreated.enableSelection();
            MainActivity.selectionManagerCreated.setAdapter(this);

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
     * Only swaps the list reference; the caller still has to notify the adapter before the
     * RecyclerView shows the new entries.
     */
    public void set_pdf_list(ArrayList<String> pdfs) {
        this.pdfs = pdfs;
    }

    @Override
    public int getItemCount() {
        return pdfs.size();
    }


    /**
     * Holds the row views and sizes the thumbnail and its selection shade as squares one fifth of
     * the display width, for example 216 by 216 pixels on a display 1080 pixels wide.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name;
        TextView date;
        public ImageView item_checked;
        public RelativeLayout parent_layout;
        public TextView page_count;
        TextView size;
        public View selected_background_view;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.pdf_image);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            item_checked = itemView.findViewById(R.id.image_checkbox);
            parent_layout = itemView.findViewById(R.id.parent_layout);
            page_count = itemView.findViewById(R.id.page_count);
            size = itemView.findViewById(R.id.size);
            selected_background_view = itemView.findViewById(R.id.dark_shade);
            // From here on, the local Point named size hides the size TextView field, which is
            // already assigned above.
            Point size = DisplayManager.getDisplaySize(itemView.getContext());

            imageView.getLayoutParams().width = size.x / 5;
            imageView.getLayoutParams().height = size.x / 5;
            selected_background_view.getLayoutParams().width = size.x / 5;
            selected_background_view.getLayoutParams().height = size.x / 5;


        }
    }
}
