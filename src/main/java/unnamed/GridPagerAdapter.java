/*
 * A state-saving pager with pageCount pages, each a new FrameGridFragment for its index.
 * Off-screen fragments may be destroyed with their state saved, and only the current page is
 * resumed.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The frame pages of GridActivity: page N is a FrameGridFragment on folder N of assets frames/; a
 * page past the last folder stays empty.
 */
public class GridPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * After changing this, call notifyDataSetChanged so the pager sees the new count.
     */
    public int pageCount;

    public GridPagerAdapter(FragmentManager fragmentManager, int pageCount) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return FrameGridFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
