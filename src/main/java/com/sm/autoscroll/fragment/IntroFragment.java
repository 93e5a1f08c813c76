/*
 * Shows one intro page: newInstance stores the chosen IntroPage in the arguments, onCreate reads
 * it back, and onCreateView sets the tutorial image and shows or hides both arrows together from
 * the page's flag.
 */
package com.sm.autoscroll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sm.autoscroll.R;

import java.util.List;

import model.IntroPage;

public class IntroFragment extends Fragment {
    private Unbinder unbinder;
    private IntroPage intro;

    /**
     * The page travels in the arguments, so it survives fragment recreation. position must be a
     * valid index into pages.
     */
    public static Fragment newInstance(int position, List<IntroPage> pages) {
        Fragment fragment = new IntroFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intro", pages.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments are absent, intro stays null. onCreateView needs it, so this fragment
        // must be created through newInstance.
        if (getArguments() != null) {
            intro = (IntroPage) getArguments().getSerializable("intro");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);

        ImageView ivLeftArrow = view.findViewById(R.id.iv_left_arrow);
        ImageView ivTutorial = view.findViewById(R.id.iv_tutorial);
        ImageView ivRightArrow = view.findViewById(R.id.iv_right_arrow);

        // Precondition: onCreate has already filled intro from the arguments.
        ivTutorial.setImageResource(intro.getImageResource());

        // The two arrows always share one visibility. GONE also removes them from layout, not just
        // from view.
        if (intro.isArrowsVisible()) {
            ivLeftArrow.setVisibility(View.VISIBLE);
            ivRightArrow.setVisibility(View.VISIBLE);
        } else {
            ivLeftArrow.setVisibility(View.GONE);
            ivRightArrow.setVisibility(View.GONE);
        }

        // The Unbinder is kept so onDestroyView can release the binding made here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having run and set unbinder.
        unbinder.unbind();
    }
}
