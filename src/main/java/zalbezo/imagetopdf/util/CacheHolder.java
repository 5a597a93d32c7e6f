/*
 * Lazily creates one CacheHolder on the first instance() call and returns that same object
 * afterward, so its URI list and two flags act as shared state.
 */
package zalbezo.imagetopdf.util;

import android.net.Uri;

import java.util.ArrayList;

public class CacheHolder {

    static CacheHolder obj = null;

    public ArrayList<Uri> selected_pdfs = new ArrayList<>();
    public boolean landscape = false;
    public boolean search_mode = false;

    private CacheHolder(){
    }
    public static CacheHolder instance(){
        if(obj == null)
            obj = new CacheHolder();

        return obj;
    }
}
