package zalbezo.imagetopdf.model;

import android.widget.ImageView;

/**
 * view and Uri start as null and adapter_position as 0 until assigned.
 */
public class Request {
    public int adapter_position;
    public ImageView view = null;
    public android.net.Uri Uri = null;
}
