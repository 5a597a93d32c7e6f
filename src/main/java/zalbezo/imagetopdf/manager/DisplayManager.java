package zalbezo.imagetopdf.manager;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

public class DisplayManager {

    /**
     * Display width and height in pixels.
     */
    public static Point getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Makes the view a square half the display width wide, one cell of a 2-column grid.
     */
    public static void setSquareImage(Context context, View view) {
        Point size = getDisplaySize(context);
        view.getLayoutParams().width = size.x / 2;
        view.getLayoutParams().height = size.x / 2;
    }
}
