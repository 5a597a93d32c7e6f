/*
 * Lists the PDFs the user has opened and lets them pick another one through the system document
 * picker. A picked PDF first has any earlier history entry for the same URI removed, then gets a
 * fresh entry with its name and size. The fragment then sets the "update_read_list" flag and opens
 * PDFReader, and onResume sees the flag and rebuilds the list with refresh_rv. Read-history
 * entries split on DIVIDER into uri, name and size. Existence checks run on the calling thread,
 * and the static fields for context, activity, pdfHistory and views must be set by onCreate and
 * onCreateView before the static methods are used.
 */
package zalbezo.imagetopdf.tabs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalbezo.imagetopdf.PDFReader;
import zalbezo.imagetopdf.R;
import zalbezo.imagetopdf.adapter.ReadPDFListAdapter;
import zalbezo.imagetopdf.manager.FileShareManager;
import zalbezo.imagetopdf.manager.PDFHistory;
import zalbezo.imagetopdf.manager.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class PDFViewerFragment extends Fragment {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Replaced by a new adapter on every refresh_rv; filterList updates whichever adapter is
     * current.
     */
    public static ReadPDFListAdapter pdfListAdapter;
    public static ArrayList<String> valid_pdf_uri;
    public static Bitmap[] image_bitmap1;
    public static RecyclerView recyclerView;
    public static LinearLayout open_pdf;
    public static TextView empty_list;
    static Context context;
    /**
     * Created in onCreateView, so refresh_rv and existInHistory need the view to have been created
     * first.
     */
    static PDFHistory pdfHistory;
    static Activity activity;
    ActivityResultLauncher<Intent> resultLauncher;
    ProgressDialog progressDialog;
    private String mParam1;
    private String mParam2;

    public PDFViewerFragment() {
    }

    public static PDFViewerFragment newInstance(String param1, String param2) {
        PDFViewerFragment fragment = new PDFViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the list synchronously: it probes each history entry, then binds a new adapter and
     * layout manager instead of updating the old ones.
     */
    public static void refresh_rv() {
        List<String> pdf_list = pdfHistory.getReadHistory(context);
        valid_pdf_uri = new ArrayList<>();
        for (String entry : pdf_list) {
            // Field 0 of the entry is the document URI; only documents that still exist are
            // listed.
            boolean exist = DocumentFile.fromSingleUri(context, Uri.parse(entry.split(PDFHistory.DIVIDER)[0])).exists();
            if (exist) {
                valid_pdf_uri.add(entry);
            }
        }
        Log.e("eeee", "pdf_list_size" + pdf_list.size());
        if (valid_pdf_uri.size() < 1) {
            empty_list.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the label but keeps its layout space.
            empty_list.setVisibility(View.INVISIBLE);
        }

        pdfListAdapter = new ReadPDFListAdapter(activity, valid_pdf_uri);
        recyclerView.setAdapter(pdfListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Keeps entries whose name (field 1) or size (field 2) contains the text, ignoring case. For
     * example, "report" keeps an entry named "Report.pdf".
     */
    public static void filterList(Context context, String text) {
        ArrayList<String> filteredList = new ArrayList<>();

        for (String item : valid_pdf_uri) {
            Log.e("eeee", "enter");
            String pdf_name = item.split(PDFHistory.DIVIDER)[1];
            String pdf_size = item.split(PDFHistory.DIVIDER)[2];
            if (pdf_name.toLowerCase().contains(text.toLowerCase()) || pdf_size.toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
                Log.e("eeee", "enter");
            }
        }
        pdfListAdapter.set_pdf_list(new ArrayList<>(filteredList));
        pdfListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        context = getContext();
        // The activity is kept statically because refresh_rv builds its adapter with it.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_p_d_f_viewer, container, false);

        open_pdf = view.findViewById(R.id.open_pdf);
        pdfHistory = new PDFHistory();

        // The launcher is registered while the view is created, before the fragment starts, which
        // the Activity Result API requires.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                // A cancelled picker returns no data intent, so nothing is saved or opened.
                if (data != null) {
                    Uri pdf_uri = data.getData();
                    Log.e("eeee", "pdf_uri " + pdf_uri.getPath());
                    Intent intent = new Intent(getContext(), PDFReader.class);
                    intent.putExtra("from_uri", true);
                    intent.putExtra("pdf_uri", pdf_uri);
                    // Removes any earlier entry for this URI, so the save below leaves one entry
                    // per document instead of a duplicate.
                    existInHistory("" + pdf_uri);
                    try {
                        DocumentFile documentFile = DocumentFile.fromSingleUri(context, pdf_uri);
                        String pdf_name = documentFile.getName();
                        // "NA" stands in for a missing display name so the saved entry still has a
                        // name field.
                        if (pdf_name == null) {
                            pdf_name = "NA";
                        }
                        // The length is in bytes, and FileShareManager.getFileSize formats it for
                        // the size field.
                        long pdf_size = documentFile.length();
                        pdfHistory.saveReadHistory(getContext(), "" + pdf_uri, pdf_name, FileShareManager.getFileSize(pdf_size));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Setting this flag makes onResume rebuild the list when the user returns from
                    // the reader.
                    PreferenceManager.saveBoolean(getContext(), "update_read_list", true);
                    startActivity(intent);
                }
            }
        });

        open_pdf.setOnClickListener((view1) -> {
            selectPDF();
        });

        recyclerView = view.findViewById(R.id.rv_view);
        empty_list = view.findViewById(R.id.empty_list);

        // Builds the first list inline, the same way refresh_rv does, except that an empty result
        // also clears the cache.
        List<String> pdf_list = pdfHistory.getReadHistory(getContext());
        valid_pdf_uri = new ArrayList<>();
        for (String entry : pdf_list) {
            boolean exist = DocumentFile.fromSingleUri(getContext(), Uri.parse(entry.split(PDFHistory.DIVIDER)[0])).exists();
            if (exist) {
                valid_pdf_uri.add(entry);
            }
        }
        Log.e("eeee", "pdf_list_size" + pdf_list.size());
        if (valid_pdf_uri.size() < 1) {
            empty_list.setVisibility(View.VISIBLE);
            // With no existing read PDFs left, FileShareManager.deleteCache is called on this
            // context.
            FileShareManager.deleteCache(getContext());
        } else {
            empty_list.setVisibility(View.INVISIBLE);
        }

        pdfListAdapter = new ReadPDFListAdapter(getActivity(), valid_pdf_uri);
        recyclerView.setAdapter(pdfListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);


        return view;
    }

    private void selectPDF() {
        // Opens the system picker limited to openable PDF documents; the chosen content URI comes
        // back in resultLauncher's callback.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        resultLauncher.launch(intent);
    }

    /**
     * Compares the whole URI string with field 0 of each entry, deletes only the first match, and
     * returns whether one was found.
     */
    public boolean existInHistory(String uri) {
        boolean already_exist = false;
        List<String> read_history = pdfHistory.getReadHistory(getContext());
        for (String entry : read_history) {
            if (uri.equals(entry.split(PDFHistory.DIVIDER)[0])) {
                already_exist = true;
                pdfHistory.deleteReadHistory(getContext(), entry);
                break;
            }
        }
        return already_exist;
    }

    @Override
    public void onResume() {
        // Refreshes only when the flag is set, then clears it so the list isn't rebuilt on every
        // resume.
        if (PreferenceManager.getBoolean(getContext(), "update_read_list", false)) {
            refresh_rv();
            PreferenceManager.saveBoolean(getContext(), "update_read_list", false);
        }
        super.onResume();
    }

}
