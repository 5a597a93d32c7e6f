package zalbezo.imagetopdf.manager;

import android.app.Activity;
import android.graphics.Bitmap;

import zalbezo.imagetopdf.model.Request;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads first-page thumbnails for list rows through PDFImageFetcher, off the UI thread.
 */
public class ImageLoader {
    Activity activity;
    ArrayList<Request> requests = new ArrayList<>();

    public ImageLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * The view is tagged with the position it now shows, so a result that arrives after the view
     * was bound to another position is dropped.
     */
    public void addRequest(Request request) {
        request.view.setTag(request.adapter_position);
        requests.add(request);
    }

    /**
     * Hands every pending request to one PDFImageFetcher run on BackgroundExecutor. The fetcher
     * posts each bitmap on the UI thread with its index in the batch.
     */
    public void processRequest() {
        ArrayList<Request> batch = new ArrayList<>(requests);
        requests.clear();
        ArrayList<String> files = new ArrayList<>();
        for (Request request : batch) {
            files.add("" + request.uri);
        }
        PDFImageFetcher pdfImageFetcher = new PDFImageFetcher(activity, files, new PDFImageFetcher.PDFImageFetched() {
            @Override
            public void thumbnailFetched(Bitmap bitmap, int i) {
                Request request = batch.get(i);
                if (Integer.valueOf(request.adapter_position).equals(request.view.getTag())) {
                    request.view.setImageBitmap(bitmap);
                }
            }
        }, null);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    pdfImageFetcher.getBitmap(files);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }
}
