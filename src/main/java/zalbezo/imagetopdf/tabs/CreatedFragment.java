/*
 * Shows the PDFs the app has generated, using PDFHistory's generate history as the source.
 * refresh_rv runs on a background thread and keeps the history entries whose document still
 * exists. When it completes, it swaps the result into the static valid_pdf_uri, passes it to the
 * adapter and shows or hides the empty-list label. filterList narrows that same list by a search
 * text. The shared state is held in static fields so other code can call both methods without an
 * instance, but onCreate and onCreateView must run first to set the context, adapter and label.
 * onResume runs a refresh only while the "update_create_list" preference flag is set, and then
 * clears the flag.
 */
package zalbezo.imagetopdf.tabs;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalbezo.imagetopdf.R;
import zalbezo.imagetopdf.adapter.CreatedPDFListAdapter;
import zalbezo.imagetopdf.manager.BackgroundExecutor;
import zalbezo.imagetopdf.manager.PDFHistory;
import zalbezo.imagetopdf.manager.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class CreatedFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static RecyclerView recyclerView;
    /**
     * Entries whose document was found on the last completed refresh; filterList reads this list.
     */
    public static ArrayList<String> valid_pdf_uri;
    /**
     * Set in onCreate; refresh_rv's background task uses it to read history and resolve URIs.
     */
    public static Context context;
    public static CreatedPDFListAdapter createdPDFListAdapter;
    public static TextView empty_list;
    private String mParam1;
    private String mParam2;

    public CreatedFragment() {
    }

    public static CreatedFragment newInstance(String param1, String param2) {
        CreatedFragment fragment = new CreatedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The result arrives asynchronously, so right after this method returns the adapter still
     * shows the old list.
     */
    public static void refresh_rv() {
        // Each run fills a list of its own, so two runs at once can't add to each other's list.
        ArrayList<String> found_pdf_uri = new ArrayList<>();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PDFHistory pdfHistory = new PDFHistory();
                // History is read and each URI is probed off the calling thread.
                List<String> pdf_list = pdfHistory.getGenerateHistory(context);

                for (String entry : pdf_list) {
                    boolean exist = false;
                    try {
                        // The first DIVIDER-separated field of an entry is the document URI. A
                        // null DocumentFile leaves exist false, so that entry is dropped.
                        DocumentFile documentFile = DocumentFile.fromSingleUri(context, Uri.parse(entry.split(PDFHistory.DIVIDER)[0]));
                        if (documentFile != null) {
                            exist = documentFile.exists();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    if (exist) {
                        found_pdf_uri.add(entry);
                    }
                }
            }
        }, new BackgroundExecutor.ExecutionComplete() {
            @Override
            public void completed() {
                // Replaced rather than cleared: a filterList call made meanwhile keeps the list it read.
                valid_pdf_uri = found_pdf_uri;
                // An empty result shows the "empty" label; any result hides it with GONE, so it
                // takes no layout space.
                if (valid_pdf_uri.size() < 1) {
                    empty_list.setVisibility(View.VISIBLE);
                } else {
                    empty_list.setVisibility(View.GONE);
                }
                createdPDFListAdapter.set_pdf_list(valid_pdf_uri);
                createdPDFListAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Keeps entries whose name (field 1), date (field 2) or size (field 3) contains the text,
     * ignoring case. For example, "scan" keeps an entry named "Scan_01.pdf", and an empty text
     * keeps every entry because contains("") is true.
     */
    public static void filterList(Context context, String text) {
        ArrayList<String> filteredList = new ArrayList<>();

        // Before onCreateView has built the adapter, this call does nothing.
        if (!(createdPDFListAdapter == null)) {

            for (String item : valid_pdf_uri) {
                String pdf_name = item.split(PDFHistory.DIVIDER)[1];
                String pdf_date = item.split(PDFHistory.DIVIDER)[2];
                String pdf_size = item.split(PDFHistory.DIVIDER)[3];
                if (pdf_name.toLowerCase().contains(text.toLowerCase()) || pdf_date.toLowerCase().contains(text.toLowerCase()) || pdf_size.toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(item);
                }
            }
            if (createdPDFListAdapter != null) {
                createdPDFListAdapter.set_pdf_list(new ArrayList<>(filteredList));
                createdPDFListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Stored statically so the static methods can use it after this fragment is created.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_created, container, false);

        recyclerView = view.findViewById(R.id.rv_view);
        empty_list = view.findViewById(R.id.empty_list);

        // The adapter starts empty and is filled when the refresh started below completes.
        createdPDFListAdapter = new CreatedPDFListAdapter(getActivity(), new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(createdPDFListAdapter);
        recyclerView.hasFixedSize();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        refresh_rv();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set elsewhere when the list may be stale. It is cleared after the refresh so
        // that later resumes don't reload again.
        if (PreferenceManager.getBoolean(context, "update_create_list", false)) {
            refresh_rv();
            PreferenceManager.saveBoolean(context, "update_create_list", false);
        }
    }

}
