/*
 * Holds one picked image: its content Uri, a display name, and a flag for whether it has been
 * edited.
 */
package zalbezo.imagetopdf.model;

import android.net.Uri;

public class Image {
    public Uri image_uri;
    public boolean edited;
    public String image_name;

    public Image(Uri image_uri, String image_name, boolean edited) {
        this.image_uri = image_uri;
        this.image_name = image_name;
        this.edited = edited;
    }
}
