/*
 * Maps iText page sizes to their dropdown positions; the map is filled once, when the class loads.
 */
package zalbezo.imagetopdf.util;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;

import java.util.HashMap;
import java.util.Map;

public class Constant {

    /**
     * iText page size to its position in R.array.page_size_dropdown.
     */
    public static final Map<Rectangle, Integer> PAGE_SIZE = new HashMap<>();

    static {
        // Positions 0 to 6 must follow the dropdown's order; A4 at 0 matches its first entry.
        PAGE_SIZE.put(PageSize.A4, 0);
        PAGE_SIZE.put(PageSize.LETTER, 1);
        PAGE_SIZE.put(PageSize.LEGAL, 2);
        PAGE_SIZE.put(PageSize.A3, 3);
        PAGE_SIZE.put(PageSize.A5, 4);
        PAGE_SIZE.put(PageSize.B5, 5);
        PAGE_SIZE.put(PageSize.EXECUTIVE, 6);
    }
}
