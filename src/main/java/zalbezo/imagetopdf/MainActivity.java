/*
 * Runs the main screen: a two-tab pager (created PDFs at position 0, the PDF reader at 1), an
 * add-images button, a search action and an options menu. Images arrive from TedImagePicker or
 * from the system picker launcher. Both paths replace the static mImages and mSelected lists and
 * then call processSelection, which builds Image entries and starts SelectionPreviewActivity. The
 * options menu is rebuilt from the shared selectionManagerCreated state: updateMenuTitle
 * invalidates it, and onCreateOptionsMenu then shows either selection actions or general app
 * actions. Search text goes to the static filterList of whichever tab is current.
 */
package zalbezo.imagetopdf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import zalbezo.imagetopdf.adapter.MainTabsFragmentAdapter;
import zalbezo.imagetopdf.manager.DialogManager;
import zalbezo.imagetopdf.manager.FilePickerManager;
import zalbezo.imagetopdf.manager.FileSaveManager;
import zalbezo.imagetopdf.manager.FileShareManager;
import zalbezo.imagetopdf.manager.PDFHistory;
import zalbezo.imagetopdf.manager.SelectionManager;
import zalbezo.imagetopdf.manager.SelectionManagerCreated;
import zalbezo.imagetopdf.manager.TedPermissionManager;
import zalbezo.imagetopdf.model.Image;
import zalbezo.imagetopdf.tabs.CreatedFragment;
import zalbezo.imagetopdf.tabs.PDFViewerFragment;
import zalbezo.imagetopdf.util.CacheHolder;
import zalbezo.imagetopdf.util.ImageUtils;
import zalbezo.incomegenerator.manager.IncomeGenerator;
import zalbezo.incomegenerator.manager.LanguageManager;
import zalbezo.incomegenerator.manager.MenuManager;

import gun0912.tedimagepicker.builder.TedImagePicker;
import gun0912.tedimagepicker.builder.type.ButtonGravity;
import gun0912.tedimagepicker.builder.type.MediaType;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Public and static so other classes can reach the selection state; both managers are replaced
     * with fresh instances on every onCreate.
     */
    public static SelectionManager selectionManager;
    public static SelectionManagerCreated selectionManagerCreated;
    Context context;
    Activity activity;
    MainTabsFragmentAdapter tabsFragmentAdapter;
    ViewPager2 viewPager2;
    TabLayout tabLayout;
    SearchView searchView;
    LinearLayout select_picture;
    public static ArrayList<String> mString_path;
    /**
     * Each new pick replaces this list rather than appending to it, so it only ever holds the most
     * recent selection.
     */
    public static ArrayList<Image> mImages;
    /**
     * Raw picked URIs in pick order; processSelection walks this list by index and appends one
     * Image per entry to mImages.
     */
    public static ArrayList<Uri> mSelected;
    IncomeGenerator incomeGenerator;
    /**
     * Holds the latest text from either submit or change, so it tracks every keystroke, not only
     * submitted queries.
     */
    String search_query = "";
    AdRequest adRequest;

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started; openImagePicker hands this launcher to
     * FilePickerManager.
     */
    ActivityResultLauncher<Intent> selectFileActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A multi-item pick arrives as ClipData (three chosen files give three URIs),
                    // while a single pick arrives only through getData, so both places are
                    // checked.
                    ArrayList<Uri> selected = new ArrayList<>();
                    try {
                        if (result.getData().getClipData() != null) {
                            int count = result.getData().getClipData().getItemCount();
                            for (int i = 0; i < count; i++) {
                                selected.add(result.getData().getClipData().getItemAt(i).getUri());
                            }
                        } else if (result.getData().getData() != null) {
                            selected.add(result.getData().getData());
                        }
                    } catch (NullPointerException e) {
                        Log.e("eeee", "null pointer error main");
                    }

                    // mImages must be fresh before processSelection, because it appends and then
                    // reads back mImages.get(i) by the same index as mSelected.
                    mImages = new ArrayList<>();
                    mSelected = selected;
                    processSelection();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //hide status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        context = this;
        activity = this;
        selectionManager = new SelectionManager();
        selectionManagerCreated = new SelectionManagerCreated();
        incomeGenerator = new IncomeGenerator(activity);

        // The same adContainer layout is passed to both income generator calls.
        RelativeLayout relativeLayout = findViewById(R.id.adContainer);
        incomeGenerator.incomeGeneratorBanner(relativeLayout);
        incomeGenerator.handleDropDownOrPopUpmenu(getSupportActionBar(), relativeLayout);

        viewPager2 = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        select_picture = findViewById(R.id.select_images);

        tabsFragmentAdapter = new MainTabsFragmentAdapter(this);
        viewPager2.setAdapter(tabsFragmentAdapter);
        // Tab labels depend on position only, so they must stay in the same order as the pages
        // MainTabsFragmentAdapter supplies; attach() is what links the tabs to the pager.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch (position) {
                    case 0:
                        tab.setText(R.string.created);
                        break;
                    case 1:
                        tab.setText(R.string.pdf_reader);
                        break;
                }
            }
        }).attach();

        // The add-images button belongs to the created tab. On the reader tab it is made INVISIBLE
        // rather than GONE, so it keeps its place in the layout.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        select_picture.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        select_picture.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        select_picture.setOnClickListener(v -> {
            DialogManager.showSelectImage(context, new DialogManager.SelectImage() {
                @Override
                public void selection(int source) {
                    // Only the GALLERY constant leads to TedImagePicker; any other source value
                    // falls through to the system file picker.
                    if (DialogManager.GALLERY == source) {
                        // open gallery
                        openGallery();
                    } else {
                        // open file explorer
                        openImagePicker();
                    }
                }
            });
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search_bar);
        searchView = (SearchView) searchItem.getActionView();
        searchItem.setOnActionExpandListener(
                new MenuItem.OnActionExpandListener() {
                    // Entering search sets the shared search_mode flag and hides the add button
                    // and the reader's open button. It also makes the other tab unclickable and
                    // stops swiping, so processSearch, which filters by the current pager item,
                    // stays on the tab where search began. Any exception from these view calls is
                    // printed and expansion still proceeds.
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem menuItem) {
                        CacheHolder.instance().search_mode = true;
                        try {
                            select_picture.setVisibility(View.GONE);
                            if (PDFViewerFragment.open_pdf != null)
                                PDFViewerFragment.open_pdf.setVisibility(View.GONE);

                            if (viewPager2.getCurrentItem() == 0) {
                                if (tabLayout != null)
                                    tabLayout.getTabAt(1).view.setClickable(false);
                            } else {
                                if (tabLayout != null)
                                    tabLayout.getTabAt(0).view.setClickable(false);
                            }
                            viewPager2.setUserInputEnabled(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;  // Return true to expand action view
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                        CacheHolder.instance().search_mode = false;
                        try {
                            select_picture.setVisibility(viewPager2.getCurrentItem() == 0 ? View.VISIBLE : View.INVISIBLE);
                            if (PDFViewerFragment.open_pdf != null)
                                PDFViewerFragment.open_pdf.setVisibility(View.VISIBLE);
                            if (viewPager2.getCurrentItem() == 0)
                                tabLayout.getTabAt(1).view.setClickable(true);
                            else
                                tabLayout.getTabAt(0).view.setClickable(true);
                            viewPager2.setUserInputEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;  // Return true to collapse action view
                    }
                });

        // Both callbacks filter immediately, so the list updates live while typing. Returning
        // false lets SearchView perform its default submit handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search_query = query;
                processSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search_query = newText;
                processSearch(newText);
                return false;
            }
        });

        // onCreateOptionsMenu runs again after each invalidateMenu from updateMenuTitle, so this
        // branch rebuilds the menu from the current selection state. In selection mode the pager
        // is locked to the current tab and every general and search item is hidden.
        if (selectionManagerCreated.isSelectionEnabled()) {
            viewPager2.setUserInputEnabled(false);
            if (viewPager2.getCurrentItem() == 0) {
                if (tabLayout != null)
                    tabLayout.getTabAt(1).view.setClickable(false);
            } else {
                if (tabLayout != null) {
                    tabLayout.getTabAt(0).view.setClickable(false);
                    // On the reader tab the add-images button stays hidden, as in the other
                    // branch below.
                    select_picture.setVisibility(View.GONE);
                }
            }

            menu.findItem(R.id.language).setVisible(false);
            menu.findItem(R.id.remove_ads).setVisible(false);
            menu.findItem(R.id.share_app).setVisible(false);
            menu.findItem(R.id.rate_app).setVisible(false);
            menu.findItem(R.id.privacy_policy).setVisible(false);
            menu.findItem(R.id.contact_us).setVisible(false);
            menu.findItem(R.id.exit_app).setVisible(false);
            menu.findItem(R.id.search_bar).setVisible(false);

            // Delete and share need at least one selected entry, and cancel_all needs more than
            // one. For example, a selected count of 1 shows delete and share but not cancel_all.
            if (selectionManagerCreated.getSelectedImageSize() > 0) {
                menu.findItem(R.id.delete_all).setVisible(true);
                menu.findItem(R.id.share).setVisible(true);

                if (selectionManagerCreated.getSelectedItemCount() > 1)
                    menu.findItem(R.id.cancel_all).setVisible(true);
            }
        } else {
            // Normal mode clears the selection actions and brings back the general items, the
            // search item, swiping and both tabs.
            menu.findItem(R.id.delete_all).setVisible(false);
            menu.findItem(R.id.cancel_all).setVisible(false);
            menu.findItem(R.id.share).setVisible(false);

            // setup dynamic menu
            menu.findItem(R.id.language).setVisible(true);
            menu.findItem(R.id.share_app).setVisible(true);
            menu.findItem(R.id.remove_ads).setVisible(true);
            menu.findItem(R.id.language).setVisible(true);
            menu.findItem(R.id.rate_app).setVisible(true);
            menu.findItem(R.id.privacy_policy).setVisible(true);
            menu.findItem(R.id.contact_us).setVisible(true);
            menu.findItem(R.id.exit_app).setVisible(true);
            menu.findItem(R.id.search_bar).setVisible(true);

            searchItem.setVisible(true);
            viewPager2.setUserInputEnabled(true);
            if (viewPager2.getCurrentItem() == 0) {
                if (tabLayout != null)
                    tabLayout.getTabAt(1).view.setClickable(true);
            } else {
                if (tabLayout != null) {
                    tabLayout.getTabAt(0).view.setClickable(true);
                    select_picture.setVisibility(View.INVISIBLE);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Asks for image read permission first. On grant, a multi-image picker returns its URIs, which
     * are copied into a new list before processSelection runs. A denial does nothing.
     */
    void openGallery() {
        //gallery
        TedPermissionManager.requestReadStoragePermissionImage(context, getString(R.string.storage_permission_rationale), new TedPermissionManager.hasPermission() {
            @Override
            public void permissionGranted(boolean granted) {
                if (granted) {
                    TedImagePicker.with(context)
                            .mediaType(MediaType.IMAGE)
                            .buttonGravity(ButtonGravity.BOTTOM)
                            .title(getString(R.string.select_image))
                            .startMultiImage(uriList -> {
                                mImages = new ArrayList<>();
                                mSelected = new ArrayList<>(uriList);
                                processSelection();
                            });
                }
            }
        });
    }

    /**
     * Also gated by read permission. The picked files come back through
     * selectFileActivityResultLauncher's callback, which feeds the same processSelection path.
     */
    void openImagePicker() {
        TedPermissionManager.requestReadStoragePermissionImage(context, getString(R.string.storage_permission_rationale), new TedPermissionManager.hasPermission() {
            @Override
            public void permissionGranted(boolean granted) {
                if (granted)
                    FilePickerManager.pickMultipleFile(FilePickerManager.IMAGE, selectFileActivityResultLauncher);
            }
        });
    }

    /**
     * Turns each URI in mSelected into an Image holding the URI, a display name and a validity
     * flag checked against the URI path. Once at least one Image exists, it opens the preview
     * screen with from_app set to true. An empty mSelected produces no Image and no new screen.
     */
    void processSelection() {
        for (int i = 0; i < mSelected.size(); i++) {
            String realPath = "";

            // On Android 10 (Q) and later the display name comes from DocumentFile; if that
            // returns null, realPath stays an empty string. Older versions take the last segment
            // of the URI path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                DocumentFile documentFile = DocumentFile.fromSingleUri(context, mSelected.get(i));
                if (documentFile != null)
                    realPath = documentFile.getName();
            } else {
                realPath = new File(mSelected.get(i).getPath()).getName();
            }

            // An invalid image is still added, with its flag set to false, so mImages keeps one
            // entry per URI and the index i used just below stays aligned.
            if (ImageUtils.validImage(mSelected.get(i).getPath())) {
                mImages.add(new Image(mSelected.get(i), realPath, true));
            } else {
                mImages.add(new Image(mSelected.get(i), realPath, false));
            }

            Log.e("eeee", "image name = " + mImages.get(i).image_uri);
        }

        if (mImages != null && mImages.size() > 0) {
            Intent intent = new Intent(context,
                    SelectionPreviewActivity.class);
            intent.putExtra("from_app", true);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The checks below are independent ifs, so each id is tested against every branch, and the
        // item is always passed on to super at the end.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        // Both tabs ask for write permission and then confirm. Tab 0 asks about deleting the
        // files, while any other tab asks about removing entries from the read history;
        // deleteSelectedItem makes the same tab split.
        if (id == R.id.delete_all) {
            if (viewPager2.getCurrentItem() == 0) {
                // deleting or creating folder/ storage permission
                String rationale = context.getString(R.string.storage_write_permission_rationale);

                TedPermissionManager.requestWriteStoragePermission(context, rationale, new TedPermissionManager.hasPermission() {
                    @Override
                    public void permissionGranted(boolean granted) {
                        if (granted) {
                            DialogManager.showDialog(context, getString(R.string.confirm),
                                    getString(R.string.are_you_sure_you_want_to_delete),
                                    getString(R.string.yes),
                                    getString(R.string.no),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // deleteSelectedItem reads the selected list, so it
                                            // must run before cancelAllSelection clears it. The
                                            // closing updateMenuTitle call then rebuilds the menu
                                            // in normal mode.
                                            deleteSelectedItem();

                                            selectionManagerCreated.cancelAllSelection();
                                            selectionManagerCreated.disableSelection();
                                            updateMenuTitle(getString(R.string.app_name));
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    true);
                        }
                    }
                });
            } else {
                // deleting or creating folder/ storage permission
                String rationale = context.getString(R.string.storage_write_permission_rationale);

                TedPermissionManager.requestWriteStoragePermission(context, rationale, new TedPermissionManager.hasPermission() {
                    @Override
                    public void permissionGranted(boolean granted) {
                        if (granted) {
                            DialogManager.showDialog(context, getString(R.string.confirm),
                                    getString(R.string.remove_from_read_history),
                                    getString(R.string.yes),
                                    getString(R.string.no),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Same order as the tab 0 handler: delete using the
                                            // current selection first, then clear the selection
                                            // and reset the title.
                                            deleteSelectedItem();

                                            selectionManagerCreated.cancelAllSelection();
                                            selectionManagerCreated.disableSelection();
                                            updateMenuTitle(getString(R.string.app_name));
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    true);
                        }
                    }
                });
            }
        }

        // Leaves selection mode without touching any file. Resetting the title also invalidates
        // the menu, so the general items return.
        if (id == R.id.cancel_all) {
            selectionManagerCreated.cancelAllSelection();
            selectionManagerCreated.disableSelection();
            updateMenuTitle(getString(R.string.app_name));
        }

        // Shares the selected URIs and then leaves selection mode right away, so the selection is
        // cleared whether or not the share goes through.
        if (id == R.id.share) {
            FileShareManager.shareMultipleFile(context, selectionManagerCreated.getSelectedImageListUri());
            selectionManagerCreated.cancelAllSelection();
            selectionManagerCreated.disableSelection();
            updateMenuTitle(getString(R.string.app_name));
        }

        if (id == R.id.language) {
            if (activity != null && context != null) {
                LanguageManager languageManager = new LanguageManager(context);
                languageManager.showChangeLanguageDialog(activity);
            }
        }

        if (id == R.id.remove_ads) {
            if (incomeGenerator != null) {
                incomeGenerator.launchPurchase();
            }
        }

        if (id == R.id.privacy_policy) {
            MenuManager.showPrivacyPolicy(context);
        }

        if (id == R.id.rate_app) {
            MenuManager.rateUs(context);
        }

        if (id == R.id.contact_us) {
            MenuManager.contactUs(context);
        }

        if (id == R.id.share_app) {
            MenuManager.shareApp(context);
        }

        if (id == R.id.exit_app) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * On any tab other than 1, the saved files are deleted first. Created-history entries are
     * removed and the created list refreshed only when that file deletion reports success. On tab
     * 1 only the read-history entries are removed, files are left in place, and the reader list
     * refreshes on success.
     */
    private void deleteSelectedItem() {
        if (viewPager2.getCurrentItem() != 1) {
            if (FileSaveManager.deleteSavedFile(context,
                    selectionManagerCreated.getSelectedImageList())) {
                PDFHistory history = new PDFHistory();
                history.deleteCreatedHistory(context, selectionManagerCreated.getSelectedImageList());
                CreatedFragment.refresh_rv();
            }
        } else {
            PDFHistory history = new PDFHistory();
            if (history.deleteReadHistory(context, selectionManagerCreated.getSelectedImageList()))
                PDFViewerFragment.refresh_rv();
        }
    }


    /**
     * Sets the title and invalidates the menu, which leads to onCreateOptionsMenu running again.
     * If selection mode is still on while nothing is selected, the title reverts to the app name
     * and selection is disabled. Nothing happens at all when there is no support action bar.
     */
    public void updateMenuTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);

            invalidateMenu();

            if (selectionManagerCreated.isSelectionEnabled()) {
                if (selectionManagerCreated.getSelectedImageSize() < 1) {
                    getSupportActionBar().setTitle(context.getString(R.string.app_name));
                    selectionManagerCreated.disableSelection();
                }
            }
        }
    }

    public void processSearch(String query) {
        // Filtering goes only to the fragment on the current page, through its static filterList.
        // A NullPointerException from either filter is swallowed, and that query is dropped.
        if (viewPager2.getCurrentItem() == 0) {
            try {
                CreatedFragment.filterList(context, query);
            } catch (NullPointerException e) {

            }
        }
        if (viewPager2.getCurrentItem() == 1) {
            try {
                PDFViewerFragment.filterList(context, query);
            } catch (NullPointerException e) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both tab branches act the same way: while selection mode is on, back clears the
        // selection and rebuilds the menu instead of leaving the activity. Only outside selection
        // mode does back reach the default handling.
        if (viewPager2.getCurrentItem() == 0) {
            if (selectionManagerCreated.isSelectionEnabled()) {
                selectionManagerCreated.cancelAllSelection();
                selectionManagerCreated.disableSelection();
                updateMenuTitle(getString(R.string.app_name));
            } else {
                super.onBackPressed();
            }
        } else {
            if (selectionManagerCreated.isSelectionEnabled()) {
                selectionManagerCreated.cancelAllSelection();
                selectionManagerCreated.disableSelection();
                updateMenuTitle(getString(R.string.app_name));
            } else {
                super.onBackPressed();
            }
        }
    }
}
