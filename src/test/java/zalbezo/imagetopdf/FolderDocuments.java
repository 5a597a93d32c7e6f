/*
 * Plays a documents provider over a temporary folder, so the app under test reads, writes, creates
 * and deletes files through DocumentsContract URIs. install must run before anything else: it
 * points the static folder at the directory, resets the shared knobs (query delay, recorded
 * descriptors, delete refusal) and registers the provider under AUTHORITY. uri and tree build the
 * URIs the tests hand to the app. Every provider method maps a URI back to a file through file().
 * query answers after the set delay, openFile records each descriptor, and call serves document
 * creation and deletion by method name.
 */
package zalbezo.imagetopdf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

/**
 * Android's documents provider as the pickers hand it to the app, played by the tests over a
 * temporary folder with the calls of DocumentsContract. Document ids are file names inside that
 * folder, "." is the folder itself.
 */
public class FolderDocuments extends ContentProvider {
    /**
     * The authority the resolver routes to this provider once install has registered it; every URI
     * built here carries it.
     */
    static final String AUTHORITY = "zalbezo.test.documents";
    static final String ROOT = ".";
    static File folder;
    /** How long a query takes, as with a real provider in another process. */
    static long answerMillis;
    /** The descriptors handed out, to see that the app closes them. */
    static List<ParcelFileDescriptor> opened = new CopyOnWriteArrayList<>();
    /** What a delete throws, as MediaStore does for media the app doesn't own; null deletes nothing. */
    static SecurityException refusal;

    /**
     * The fields are static and outlive a test, so this reset is what stops one test's delay,
     * refusal or descriptors from leaking into the next.
     */
    static void install(File dir) {
        folder = dir;
        answerMillis = 0;
        opened.clear();
        refusal = null;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        // Attaching with this ProviderInfo is what makes ContentResolver calls for AUTHORITY reach
        // this class; without it the app's queries find no provider.
        Robolectric.buildContentProvider(FolderDocuments.class).create(info);
    }

    static Uri uri(String name) {
        return DocumentsContract.buildDocumentUri(AUTHORITY, name);
    }

    static Uri tree() {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT);
    }

    /**
     * Id "." resolves to the folder itself; any other id is taken as a child file name, so
     * "report.pdf" maps to folder/report.pdf.
     */
    private static File file(Uri uri) {
        String id = DocumentsContract.getDocumentId(uri);
        return ROOT.equals(id) ? folder : new File(folder, id);
    }

    /**
     * The directory check comes before the extension checks, and the name is lowercased first, so
     * "A.PDF" still answers application/pdf; any other extension falls back to
     * application/octet-stream.
     */
    private static String mime(File file) {
        String name = file.getName().toLowerCase();
        if (file.isDirectory()) return Document.MIME_TYPE_DIR;
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Converts milliseconds to nanoseconds, e.g. 20 ms parks the caller's thread for
        // 20,000,000 ns; 0 returns at once.
        LockSupport.parkNanos(answerMillis * 1_000_000);
        File file = file(uri);
        // Row values go only into columns the caller asked for. A missing file leaves the cursor
        // with no rows, which callers see as an absent document.
        MatrixCursor cursor = new MatrixCursor(projection);
        if (file.exists()) {
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, DocumentsContract.getDocumentId(uri))
                    .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                    .add(Document.COLUMN_MIME_TYPE, mime(file))
                    .add(Document.COLUMN_SIZE, file.length())
                    .add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
                    .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_WRITE
                            | Document.FLAG_DIR_SUPPORTS_CREATE);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns modes such as "r" or "rw" into open flags; a missing file makes open
        // throw FileNotFoundException.
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        // Recorded so a test can check afterwards that every handed-out descriptor was closed.
        opened.add(fd);
        return fd;
    }

    /** DocumentsContract.createDocument and deleteDocument. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // For a create this is the parent document, for a delete the document itself.
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        Bundle out = new Bundle();
        if (method.equals("android:createDocument")) {
            String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
            try {
                // createNewFile returns false without error when the name already exists, so the
                // existing file is reused unchanged.
                new File(file(uri), name).createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // A tree parent gets a child URI under the same tree, so the app keeps its grant; a
            // plain parent gets a plain document URI.
            out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.isTreeUri(uri)
                    ? DocumentsContract.buildDocumentUriUsingTree(uri, name) : uri(name));
        } else if (method.equals("android:deleteDocument")) {
            // Any other method name falls through and returns the empty bundle.
            file(uri).delete();
        }
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return mime(file(uri));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // ContentResolver.delete deletes nothing here: it throws the set refusal or reports zero
        // rows, while real file deletion goes through call.
        if (refusal != null) throw refusal;
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
