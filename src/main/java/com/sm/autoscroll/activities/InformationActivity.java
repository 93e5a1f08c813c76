/*
 * Walks first-time users through four intro slides in a ViewPager, with next, previous and skip
 * buttons and four indicator dots. The page-change listener is the only place that updates
 * currentPage, the dots and the button labels. The buttons only move the pager and let that
 * listener catch up. Next on the last page, or skip at any time, records the intro as done in
 * AppPref and PhUtils, opens MainActivity and finishes.
 */
package com.sm.autoscroll.activities;

import adapter.IntroPagerAdapter;
import model.IntroPage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.ph.PhUtils;
import com.common.module.storage.AppPref;
import com.sm.autoscroll.R;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseActivity {


    /**
     * Index of the selected slide, from 0 to 3. It is set by init and by onPageSelected.
     */
    private int currentPage;



    /**
     * Filled once by initSlides. Its four entries match the four dots and the fixed last index 3.
     */
    private List<IntroPage> slides = new ArrayList<>();
    private IntroPagerAdapter adapter;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_dots)
    LinearLayout llDots;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_point1)
    AppCompatImageView ivPoint1;
    @BindView(R.id.iv_point2)
    AppCompatImageView ivPoint2;
    @BindView(R.id.iv_point3)
    AppCompatImageView ivPoint3;
    @BindView(R.id.iv_point4)
    AppCompatImageView ivPoint4;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_information;
    }




    /**
     * The bounds are fixed at 0 and 3 for the four slides. Next on pages 0 to 2 animates one page
     * forward, and on page 3 completes onboarding. Previous on page 0 does nothing. The move is
     * relative to the pager's own current item, while the bound check uses the currentPage passed
     * in.
     */
    private void navigatePage(boolean goPrevious, int currentPage) {
        if (!goPrevious) {
            if (currentPage < 3)
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            else if (currentPage == 3) {
                completeOnboarding();
            }
        } else {
            if (currentPage > 0)
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    /**
     * Hides previous on the first slide and changes the next label on the last, so at position 3
     * the button shows the start text.
     */
    private void updateNavigationButtons(int position) {
        if (position == 0) {
            tvPrevious.setVisibility(View.GONE);
        } else {
            tvPrevious.setVisibility(View.VISIBLE);
        }
        if (position == 3) {
            tvNext.setText(R.string.start);
        } else {
            tvNext.setText(getString(R.string.next));
        }
    }




    /**
     * The order of adds sets the page indexes 0 to 3 that the dots and the navigation bounds
     * assume.
     */
    private void initSlides() {
        slides.add(new IntroPage(R.drawable.ic_feature1, false));
        slides.add(new IntroPage(R.drawable.ic_feature2, false));
        slides.add(new IntroPage(R.drawable.ic_feature3, true));
        slides.add(new IntroPage(R.drawable.ic_feature4, false));


    }


    /**
     * Resets all four dots to the unselected image with no padding, then marks only the dot for
     * position with the selected image and 5 pixels of side padding. A position outside 0 to 3
     * leaves every dot unselected.
     */
    private void updateIndicators(int position) {
        updateNavigationButtons(position);
        ivPoint1.setImageResource(R.drawable.ic_point_not_selected);
        ivPoint1.setPadding(0, 0, 0, 0);

        ivPoint2.setImageResource(R.drawable.ic_point_not_selected);
        ivPoint2.setPadding(0, 0, 0, 0);

        ivPoint3.setImageResource(R.drawable.ic_point_not_selected);
        ivPoint3.setPadding(0, 0, 0, 0);

        ivPoint4.setImageResource(R.drawable.ic_point_not_selected);
        ivPoint4.setPadding(0, 0, 0, 0);
        switch (position) {
            case 0:
                ivPoint1.setImageResource(R.drawable.ic_selected_point);
                ivPoint1.setPadding(5, 0, 5, 0);

                break;
            case 1:
                ivPoint2.setImageResource(R.drawable.ic_selected_point);
                ivPoint2.setPadding(5, 0, 5, 0);

                break;
            case 2:

                ivPoint3.setImageResource(R.drawable.ic_selected_point);
                ivPoint3.setPadding(5, 0, 5, 0);


                break;
            case 3:
                ivPoint4.setImageResource(R.drawable.ic_selected_point);
                ivPoint4.setPadding(5, 0, 5, 0);

                break;
        }

    }

    private void setupViewPager() {
        adapter = new IntroPagerAdapter(getSupportFragmentManager(), slides);
        viewPager.setAdapter(adapter);
        // The listener is attached after the adapter, so updateIndicators does not run for the
        // first slide. Its initial look is whatever the layout defines.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;

                updateIndicators(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Slides must be added before setupViewPager builds the adapter from them.
     */
    private void init() {
        initSlides();
        setupViewPager();
        currentPage = 0;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Sets IS_FIRST_TIME_OPEN_INFO to true and marks the intro complete in PhUtils before opening
     * MainActivity. Finishing removes this screen from the back stack.
     */
    public void completeOnboarding() {
        AppPref.getInstance(this).setValue("IS_FIRST_TIME_OPEN_INFO", true);
        PhUtils.setIntroComplete(true);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.tv_next, R.id.tv_previous, R.id.tv_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                navigatePage(false, currentPage);
                break;
            case R.id.tv_previous:
                navigatePage(true, currentPage);
                break;
            case R.id.tv_skip:
                completeOnboarding();
                break;
        }
    }
}
