/*
 * Shows the images chosen for a PDF in a two-column grid whose items can be dragged to reorder,
 * and lets the user add more images, edit one, delete a selection or start the conversion. The
 * list itself is the static MainActivity.mImages, which the adapter and the add, edit and delete
 * paths all change in place. When the launching intent's "from_app" extra is absent or false,
 * onCreate first builds that list from the intent's URIs. Editing copies the image into the app's
 * "Converted" folder on a background thread, opens the editor on that copy and, on an edited
 * result, replaces the entry at the remembered position; onDestroy empties the folder. savePDF
 * stores the PDF settings in fields so that both of its save paths reach pdfCreator with the same
 * values.
 */
package zalbezo.imagetopdf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import zalbezo.imagetopdf.adapter.ItemMoveCallback;
import zalbezo.imagetopdf.adapter.SelectedImageAdapter;
import zalbezo.imagetopdf.manager.BackgroundExecutor;
import zalbezo.imagetopdf.manager.DialogManager;
import zalbezo.imagetopdf.manager.FilePickerManager;
import zalbezo.imagetopdf.manager.FileSaveManager;
import zalbezo.imagetopdf.manager.PDFGenerator;
import zalbezo.imagetopdf.manager.PreferenceManager;
import zalbezo.imagetopdf.manager.SelectionManager;
import zalbezo.imagetopdf.manager.TedPermissionManager;
import zalbezo.imagetopdf.model.Image;
import zalbezo.imagetopdf.util.ImageUtils;
import zalbezo.incomegenerator.manager.IncomeGenerator;

import gun0912.tedimagepicker.builder.TedImagePicker;
import gun0912.tedimagepicker.builder.type.ButtonGravity;
import gun0912.tedimagepicker.builder.type.MediaType;

import syrevex.github.io.ananas.editimage.EditImageActivity;
import syrevex.github.io.ananas.editimage.ImageEditorIntentBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements StartDragListener so the adapter can hand a view holder to requestDrag, which starts
 * the drag on the shared ItemTouchHelper.
 */
public class SelectionPreviewActivity extends AppCompatActivity implements ItemMoveCallback.StartDragListener{
    Context context;
    Activity activity;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    Button convert;
    ImageView add_image;
    SelectedImageAdapter selectedImageAdapter;
    TextView no_selected_image;
    ItemTouchHelper touchHelper;
    private final int PHOTO_EDITOR_REQUEST_CODE = 231;
    /**
     * Static and replaced on every onCreate, so any static reader sees the manager of the most
     * recently created instance.
     */
    public static SelectionManager selectionManager;
    ActivityResultLauncher<Intent> pickResultLauncher;
    ActivityResultLauncher<Intent> editResultLauncher;

    IncomeGenerator incomeGenerator;

    /**
     * These five fields carry the settings passed to savePDF until activityResultLauncher's
     * callback, which has no other access to them, hands them to pdfCreator.
     */
    ArrayList<Image> images_to_be_converted = new ArrayList<>();
    int pdf_paper_size;
    String pdf_name;
    String pdf_password;
    int pdf_quality;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitle(getString(R.string.selected_image));
        // requireNonNull makes onCreate throw if the theme provides no action bar, instead of
        // failing later on the call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_selection_preview_activity);
        context = this;
        activity = this;
        incomeGenerator = new IncomeGenerator(activity);
        RelativeLayout adContainer = findViewById(R.id.adContainer);
        incomeGenerator.incomeGeneratorBanner(adContainer);
        recyclerView = findViewById(R.id.rv_view);
        convert = findViewById(R.id.convert);
        add_image = findViewById(R.id.add_image);
        no_selected_image = findViewById(R.id.empty_list);
         selectionManager = new SelectionManager();
        // Only an external launch rebuilds the list; when another screen opens this one with
        // "from_app" true, MainActivity.mImages is shown as it already is.
        if(!getIntent().getBooleanExtra("from_app",false)) {
            processUri(getIntent());
            MainActivity.mImages = createImagesModel(MainActivity.mSelected);
        }
        // The adapter gets the same list object, so later in-place changes to MainActivity.mImages
        // show after a notify call.
        selectedImageAdapter = new SelectedImageAdapter(activity, MainActivity.mImages,this);
        ItemMoveCallback callback = new ItemMoveCallback(selectedImageAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        // Must run before setAdapter is useful for layout; two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(selectedImageAdapter);

        convert.setOnClickListener(view -> {
            // A null list makes the button do nothing, and an empty list only shows a toast.
            if (MainActivity.mImages != null) {
                if (MainActivity.mImages.size() > 0) {
                    DialogManager.saveDialog(context);
                } else {
                    Toast.makeText(context, getString(R.string.no_selected_image_found), Toast.LENGTH_SHORT).show();
                }
            }
        });
        add_image.setOnClickListener(view -> {
            DialogManager.showSelectImage(context, new DialogManager.SelectImage() {
                @Override
                public void selection(int source) {
                    // Any source other than DialogManager.GALLERY goes to the system file picker.
                    if(DialogManager.GALLERY==source){
                        openGallery();
                    }else{
                        openImagePicker();
                    }
                }
            });
        });
        // Registering here, during onCreate, satisfies the Activity Result rule that launchers be
        // registered before the activity is started.
        setupActivityResultLaunchers();
    }

    /**
     * The picker opens only after the read-storage permission is granted; a denial does nothing.
     */
    private void openImagePicker(){
        TedPermissionManager.requestReadStoragePermissionImage(context, getString(R.string.storage_permission_rationale), new TedPermissionManager.hasPermission() {
            @Override
            public void permissionGranted(boolean isGranted) {
                if (isGranted) {
                    FilePickerManager.pickMultipleFile(FilePickerManager.IMAGE, selectFileActivityResultLauncher);
                }
            }
        });

    }

    /**
     * A field initializer registers this launcher at construction time, which is early enough for
     * the Activity Result API.
     */
    ActivityResultLauncher<Intent> selectFileActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    ArrayList<Uri> images = new ArrayList<Uri>();
                    try{
                        // Multiple picks come back as ClipData and a single pick as getData, so
                        // ClipData is checked first.
                        if(result.getData().getClipData()!=null){
                            for(int i=0; i<result.getData().getClipData().getItemCount();i++){
                                images.add(result.getData().getClipData().getItemAt(i).getUri());
                            }
                        }else if(result.getData().getData()!=null){
                            images.add(result.getData().getData());
                        }
                    }catch (NullPointerException e){
                        Log.e("eeee","null pointer error main");
                    }

                    addMoreImages(images);
                    refresh_rv();

                }
            });

    private void openGallery(){

        TedImagePicker.with(context)
                .mediaType(MediaType.IMAGE)
                .buttonGravity(ButtonGravity.BOTTOM)
                .title(getString(R.string.select_image))
                .startMultiImage(uriList -> {
                    // The picker's list is copied into an ArrayList because addMoreImages accepts
                    // only that type.
                    addMoreImages(new ArrayList<>(uriList));
                    refresh_rv();
                });
    }

    /**
     * Appends one Image per URI to the end of MainActivity.mImages, in the order given, using the
     * document's display name; nothing is added if the list is null.
     */
    void  addMoreImages(ArrayList<Uri> imageUri ){
        for (int i = 0; i <imageUri.size(); i++) {
            Uri file_uri = imageUri.get(i);
            DocumentFile documentFile = DocumentFile.fromSingleUri(context, file_uri);
            String document_name = documentFile.getName();
            // The third Image argument is whatever ImageUtils.validImage returns for the URI's
            // path; both branches add the entry and differ only in that flag.
            Boolean is_image = ImageUtils.validImage(imageUri.get(i).getPath());
            if (is_image) {
                if (MainActivity.mImages != null)
                    MainActivity.mImages.add(new Image(file_uri, document_name, true));
            } else {
                if (MainActivity.mImages != null)
                    MainActivity.mImages.add(new Image(file_uri, document_name, false));
            }
        }

    }
    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    /**
     * Decodes with ImageDecoder on API 28 and above and with MediaStore.Images.Media.getBitmap
     * below; on an IOException it returns null.
     */
    public Bitmap getBitmap(Uri selectedFileUri) {
        Bitmap image = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), selectedFileUri);

            try {
                image = ImageDecoder.decodeBitmap(source);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ContentResolver contentResolver = getContentResolver();

            try {
                image = MediaStore.Images.Media.getBitmap(contentResolver, selectedFileUri);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return image;
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into the app-specific external "Converted" folder
     * under image_name, replacing any file with that name.
     */
    public void saveBitmapToFile(Bitmap bitmap, String image_name) {
        try {
            File folder = context.getExternalFilesDir("Converted");
            if (folder.exists() == false) {
                folder.mkdir();
            }
            File f = fileInFolder(folder, image_name);

            try (FileOutputStream outputStream = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the same path saveBitmapToFile writes to, without touching the file, so the editor
     * opens the copy just written.
     */
    public String outputImage(String mImagePath) {
        File folder = context.getExternalFilesDir("Converted");
        if (folder.exists() == false) {
            folder.mkdir();
        }
        File f = fileInFolder(folder, mImagePath);
        return f.getAbsolutePath();
    }

    /**
     * Rejects names that resolve outside the folder. With folder /x/Converted and name "../a.jpg",
     * the canonical path /x/a.jpg lacks the prefix "/x/Converted/", so an IllegalArgumentException
     * is thrown.
     */
    private File fileInFolder(File folder, String fileName) {
        File f = new File(folder.getAbsolutePath() + File.separator + fileName);
        try {
            String base = folder.getCanonicalPath() + File.separator;
            if (!f.getCanonicalPath().startsWith(base)) {
                throw new IllegalArgumentException("Invalid file name: " + fileName);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid file name: " + fileName, e);
        }
        return f;
    }

    /**
     * Set by launchEditor and read later by the background task and the editor result callback, so
     * they refer to the image being edited.
     */
    String name;
    int position;

    /**
     * Copies the image at imagePosition to the "Converted" folder on a background thread, then
     * opens the editor on that copy from the completion callback.
     */
    public void launchEditor(int imagePosition) {
        position = imagePosition;
        // Only the upper bound is checked; a position at or beyond the list size shows a toast
        // instead of editing.
        if(imagePosition<MainActivity.mImages.size()) {
            name = MainActivity.mImages.get(imagePosition).image_name;
            progressDialog = DialogManager.getProgressDialog(context, getString(R.string.proccessing), false);
            BackgroundExecutor.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Reads the position field rather than the parameter, so a second
                            // launchEditor call before this runs would change which image is
                            // copied.
                            saveBitmapToFile(getBitmap(MainActivity.mImages.get(position).image_uri), name);
                        }
                    },
                    new BackgroundExecutor.ExecutionComplete() {
                        @Override
                        public void completed() {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            try {
                                // Input and output are the same path, so the editor's result
                                // overwrites the copy and the original URI is left untouched.
                                Intent intent = new ImageEditorIntentBuilder(context, outputImage(name), outputImage(name))
                                        .withAddText()
                                        .withPaintFeature()
                                        .withFilterFeature()
                                        .withRotateFeature()
                                        .withCropFeature()
                                        .withBrightnessFeature()
                                        .forcePortrait(true)
                                        .setSupportActionBarVisibility(false)
                                        .build();
                                EditImageActivity.start(editResultLauncher, intent, context);
                            }catch (Exception e){
                                // Any failure while building or starting the editor is only
                                // logged, and the progress dialog is already dismissed.
                                Log.e("eeee photo",e.getMessage());
                            }
                        }
                    });


        }else{
            Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupActivityResultLaunchers(){
        pickResultLauncher  = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                   }
            }
        });
        // On RESULT_OK with the editor's "is_image_edited" flag set, the saved file replaces the
        // entry at the remembered position; an unedited result leaves the list as it was.
        editResultLauncher  = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();

                    String outputImagePath = data.getStringExtra("output_path");
                    boolean isImageEdited = data.getBooleanExtra("is_image_edited", false);

                    if (isImageEdited) {
                        // Wraps the local output path in a file Uri so the list entry can refer to
                        // it like the other URIs.
                        DocumentFile pickedDirectory = DocumentFile.fromFile(new File(outputImagePath));
                        insert_image_to_list(pickedDirectory.getUri(),position);
                    }
                }
            }
        });

    }

    /**
     * Rebinds the whole list and redraws every item, because appends can add any number of
     * entries.
     */
    public void refresh_rv(){
        if(MainActivity.mImages!=null) {
            selectedImageAdapter.set_image_list(MainActivity.mImages);
            selectedImageAdapter.notifyDataSetChanged();
            // Only hides the empty-list label; showing it again is left to updateMenuTitle.
            if (MainActivity.mImages.size()>0){
                no_selected_image.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Replaces, not inserts, the entry at position, keeping the list size; the name comes from the
     * name field set in launchEditor.
     */
    public void insert_image_to_list(Uri uri, int position){
        if(MainActivity.mImages!=null) {
            Image image = new Image(uri, name, true);
            MainActivity.mImages.set(position, image);
            selectedImageAdapter.set_image_list(MainActivity.mImages);
            selectedImageAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.selection_preview_menu, menu);

        // Delete shows once at least one image is selected and cancel-all once two or more are;
        // with selection on but nothing selected, the inflated defaults stay.
        if (selectionManager.isSelectionEnabled()) {
            if (selectionManager.getSelectedImages().size() > 0) {
                menu.findItem(R.id.delete_all).setVisible(true);
                if (selectionManager.getSelectedImages().size() > 1) {
                    menu.findItem(R.id.cancel_all).setVisible(true);
                }
            }
        } else {
            menu.findItem(R.id.delete_all).setVisible(false);
            menu.findItem(R.id.cancel_all).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        // The up arrow follows the same path as the back button.
        if (itemID == android.R.id.home) {
            onBackPressed();
        } else if (itemID == R.id.delete_all) {
            deleteSelectedItem();
            selectionManager.cancelAllSelection();
            selectionManager.disableSelection();
            updateMenuTitle(getString(R.string.selected_image));

        } else if (itemID == R.id.cancel_all) {
            selectionManager.cancelAllSelection();
            updateMenuTitle(getString(R.string.selected));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
       if(selectionManager.isSelectionEnabled()){
            selectionManager.cancelAllSelection();
            selectionManager.disableSelection();
            updateMenuTitle(getString(R.string.selected_image));
       }else {
           DialogManager.showConfirmation(context, getString(R.string.go_back), getString(R.string.changes_will_not_be_saved), getString(R.string.back),getString(R.string.cancel), new DialogManager.Confirmed_action() {
               @Override
               public void confirmed(boolean confirmed) {
                   if (confirmed) {
                       finish();
                   }
               }
           });
       }

    }

    /**
     * Sets the title and invalidates the menu so onCreateOptionsMenu recomputes which items show.
     */
    public void updateMenuTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            invalidateMenu();
            // Shows the empty-list label once the list has no entries, for example after the last
            // images are deleted.
            if(MainActivity.mImages.size()<=0){
                no_selected_image.setVisibility(View.VISIBLE);
            }
            // Selection mode with no selected items is left automatically and the title reset, so
            // deselecting the last image ends the mode.
            if(selectionManager.isSelectionEnabled()){
                if (selectionManager.getSelectedItemCount() < 1) {
                    selectionManager.cancelAllSelection();
                    selectionManager.disableSelection();
                    getSupportActionBar().setTitle(getString(R.string.selected_image));
                }
            }
        }

    }

    /**
     * Removes each selected image from MainActivity.mImages by equals, one matching entry per
     * selected image.
     */
    void deleteSelectedItem() {
        for (Image image : selectionManager.getSelectedImages()) {
            MainActivity.mImages.remove(image);
        }

    }

    /**
     * Handles the location picked for saving: it keeps persistable read/write access to the chosen
     * URI, stores it under "selected_output_path" and builds the PDF from the fields savePDF set.
     */
    ActivityResultLauncher<Intent>  activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    Uri file_path = null;
                    if(data!=null){
                        file_path = data.getData();
                    }
                    // Only the read and write grant bits the result carries are kept, which
                    // takePersistableUriPermission needs to match the grant.
                    int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(file_path, takeFlags);
                    PreferenceManager.saveString(context, "selected_output_path", String.valueOf(file_path));
                    pdfCreator(context,images_to_be_converted,pdf_name,pdf_quality,pdf_paper_size,pdf_password);
                }
    });

    /**
     * Stores the settings in fields first, because the launcher callback runs later and can only
     * read them from there.
     */
    public void savePDF( Context context,ArrayList<Image> images, String mFileName,int checked_quality,int paper_size, String password) {
        pdf_name = mFileName;
        pdf_password = password;
        pdf_paper_size = paper_size;
        pdf_quality = checked_quality;
        images_to_be_converted = images;

        // Both save paths end in pdfCreator with the same settings: the listener passes them
        // directly, the launcher callback via the fields.
        FileSaveManager.saveFile(context, activityResultLauncher, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pdfCreator( context,images,mFileName,checked_quality,paper_size,password);
            }
        });
    }

    /**
     * The context must be this activity, since it is cast to SelectionPreviewActivity to finish
     * it. On success the result screen opens and this screen closes. On failure a toast tells so.
     */
    private void pdfCreator( Context context,ArrayList<Image> images, String mFileName,int checked_quality,int paper_size, String password){

            // The callback runs when generation finishes, with a success flag and the resulting
            // file's URI.
            PDFGenerator pdfGenerator = new PDFGenerator(context, images,mFileName,checked_quality, paper_size, password, new PDFGenerator.PDFGenerated(){

                @Override
                public void generated(boolean status,Uri filepath) {
                    if (status) {
                        Intent intent = new Intent(context, GeneratedPDFResult.class);
                        // The URI goes in as a parcelable extra under "pdf_uri" for
                        // GeneratedPDFResult to read.
                        intent.putExtra("pdf_uri", filepath);
                        context.startActivity(intent);
                        ((SelectionPreviewActivity)context).finish();
                     } else {
                        Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                     }
                }
            });
            pdfGenerator.execute();

    }

    @Override
    protected void onDestroy(){
        clearEdit();
        super.onDestroy();
    }

    /**
     * Deletes only the top-level files of "Converted"; any exception, such as a null folder or
     * listing, is swallowed and leaves the files.
     */
    public void clearEdit(){
        try{
            File folder = getExternalFilesDir("Converted");
            File [] files = folder.listFiles();
            for(File file : files)
            {
                file.delete();
            }
        }catch (Exception e){}
    }

    /**
     * Reads the URIs the activity was launched with: a single getData URI when there is no
     * ClipData, otherwise every non-null ClipData item, and stores them in MainActivity.mSelected.
     */
    private void processUri(Intent intent) {
        ArrayList<Uri> images = new ArrayList<>();
        if (intent!=null) {
            if (intent.getClipData() == null) {
                Uri uri = intent.getData();
                images.add(uri);
                Log.e("kkkk",uri.toString());
            } else {
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        if (item != null) {
                            Uri uri = item.getUri();
                            images.add(uri);
                            Log.e("kkkk",uri.toString());
                        }
                    }
                }
            }
            // The list replaces mSelected even when empty; a null intent leaves mSelected
            // unchanged.
            MainActivity.mSelected = images;
        }

    }
    /**
     * Builds a new Image list with the flag false, dropping entries whose MIME type contains
     * "video" and any that throw a NullPointerException. For three URIs typed image/png, video/mp4
     * and image/jpeg, two Images are returned, in input order.
     */
    public ArrayList<Image> createImagesModel(ArrayList<Uri> image_uri) {
        ArrayList<Image> mImages = new ArrayList<>();
        for (Uri uri : image_uri) {
            try {
                DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
                String document_name = documentFile.getName();
                String type = documentFile.getType();
                if(!type.contains("video")) {
                    mImages.add(new Image(uri, document_name, false));
                }

            }catch (NullPointerException e){}
        }
        return mImages;
    }
}
