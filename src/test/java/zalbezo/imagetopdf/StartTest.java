/*
 * Builds MainActivity through Robolectric's full start-up and lets queued main-thread work finish.
 * It then prints the toolbar title, every tab label, whether the add-images control is visible,
 * and the state of the created-PDF list. Finally it checks the two tab labels and that both views
 * are visible.
 */
package zalbezo.imagetopdf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 1, and the README's start command: starts MainActivity as Android does and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling the main looper runs everything posted during setup, so the views are read after
        // that work has settled.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        View addImages = activity.findViewById(R.id.select_images);
        TextView empty = activity.findViewById(R.id.empty_list);

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        System.out.println("Add images shown: " + (addImages.getVisibility() == View.VISIBLE));
        // If the empty-list message is hidden, the line shows the adapter's count instead, for
        // example "Created list: 3 PDF(s)".
        System.out.println("Created list: " + (empty.getVisibility() == View.VISIBLE ? empty.getText()
                : CreatedFragment_count() + " PDF(s)"));

        // The screen is printed before these checks, so the output still appears when a check
        // fails.
        assertEquals("Created", tabs.getTabAt(0).getText());
        assertEquals("PDF reader", tabs.getTabAt(1).getText());
        assertEquals(View.VISIBLE, addImages.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /**
     * Reads the item count through CreatedFragment's static adapter field; it runs only when the
     * empty message is hidden.
     */
    private static int CreatedFragment_count() {
        return zalbezo.imagetopdf.tabs.CreatedFragment.createdPDFListAdapter.getItemCount();
    }
}
