package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sm.autoscroll.fragment.IntroFragment;

import java.util.List;

import model.IntroPage;

/**
 * One IntroFragment per intro page, in list order.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {
    private final List<IntroPage> pages;

    public IntroPagerAdapter(FragmentManager fragmentManager, List<IntroPage> pages) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return IntroFragment.newInstance(position, pages);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
