/*
 * Feeds a list of already built stamp edit fragments into a ViewPager2, one page per entry in list
 * order. Page ids are each fragment's hashCode widened to long. containsItem scans the list for a
 * matching id, which lets FragmentStateAdapter decide whether a page it knows about still belongs
 * to the list.
 */
package editor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Iterator;
import java.util.List;

public final class StampPagerAdapter extends FragmentStateAdapter {
    /**
     * Positions index straight into this list, so its order is the page order and its size the
     * page count.
     */
    public List<StampEditFragment> fragments;

    public StampPagerAdapter(FragmentManager fragmentManager, List<StampEditFragment> fragments, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Returns the list's own instance rather than building a new fragment for the position.
        return this.fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public final long getItemId(int position) {
        return this.fragments.get(position).hashCode();
    }

    @Override
    public final boolean containsItem(long itemId) {
        // Linear scan; the first fragment whose hash equals the id yields true, since next has
        // just been dereferenced and cannot be null.
        Iterator<StampEditFragment> iterator = this.fragments.iterator();
        while (true) {
            if (iterator.hasNext()) {
                StampEditFragment next = iterator.next();
                if (next.hashCode() == itemId) {
                    return next != null;
                }
            } else {
                return false;
            }
        }
    }
}
