package zalbezo.imagetopdf.model;

import android.net.Uri;
import android.widget.ImageView;

/**
 * view and uri start as null and adapter_position as 0 until assigned.
 */
public class Request {
    public int adapter_position;
    public ImageView view = null;
    public Uri uri = null;
}
