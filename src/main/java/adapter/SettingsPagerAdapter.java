package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sm.autoscroll.R;
import com.sm.autoscroll.fragment.ScrollSettingFragment;
import com.sm.autoscroll.fragment.WidgetFragment;

/**
 * The settings tabs: first the global scrolling values, then the panel (widget) options.
 */
public class SettingsPagerAdapter extends FragmentPagerAdapter {
    private final int tabCount;
    private final Context context;

    public SettingsPagerAdapter(FragmentManager fragmentManager, int tabCount, Context context) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ScrollSettingFragment();
        }
        return new WidgetFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.scrolling : R.string.widget);
    }
}
