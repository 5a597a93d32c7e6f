/*
 * Supplies the two pages of the main ViewPager2: position 0 is CreatedFragment, and position 1,
 * reached through the default branch, is PDFViewerFragment.
 */
package zalbezo.imagetopdf.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import zalbezo.imagetopdf.tabs.CreatedFragment;
import zalbezo.imagetopdf.tabs.PDFViewerFragment;

public class MainTabsFragmentAdapter extends FragmentStateAdapter {
    public MainTabsFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new CreatedFragment();
            default:
                return new PDFViewerFragment();
        }
    }

    /**
     * Fixed at 2, so createFragment is only asked for positions 0 and 1.
     */
    @Override
    public int getItemCount() {
        return 2;
    }
}
