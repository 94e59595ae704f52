/*
 * Serves a three-page guide to a ViewPager: the adapter builds all three fragments up front, gives
 * each its page index through its arguments, and hands the same instances back on request. Each
 * fragment inflates the layout for its index and moves its image with a Rebound spring. The
 * spring's listener is attached only between onResume and onPause.
 */
package com.jalvolin.android.downloads.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvolin.android.R;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

public class GuidePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.PageTransformer {
    private static final String EXTRA_PAGE = "extra_page";
    private static final int NUM_PAGES = 3;

    public GuideFragment[] fragments;

    /**
     * Registers itself as the pager's page transformer, then fills the fragment array once;
     * getItem later returns these prebuilt instances rather than creating new ones.
     */
    public GuidePagerAdapter(ViewPager viewPager, FragmentManager childFragmentManager) {
        super(childFragmentManager, 0);
        viewPager.setPageTransformer(false, this);

        fragments = new GuideFragment[NUM_PAGES];
        for (int i = 0; i < NUM_PAGES; i++) {
            GuideFragment guideFragment = new GuideFragment();
            Bundle args = new Bundle();
            args.putInt(EXTRA_PAGE, i);
            guideFragment.setArguments(args);
            fragments[i] = guideFragment;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Valid positions are 0 to 2; any other index throws ArrayIndexOutOfBoundsException from
        // the array access.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }

    @Override
    public void transformPage(View page, float position) {

    }


    public static class GuideFragment extends Fragment {

        public Spring mSpring;
        public final SpringSystem mSpringSystem = SpringSystem.create();
        public SpringListener springListener;

        public ImageView iw;
        public TextView headerText;
        public TextView infoText;

        public GuideFragment() {
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The spring is created here, so mSpring is only set once the view has been created;
            // onResume relies on that, since it runs after onCreateView in the fragment lifecycle.
            Spring mSpring = mSpringSystem.createSpring();
            this.mSpring = mSpring;
            mSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(95, 9));
            // 0.5 is the rest point: it maps to 0 below, giving full scale and no offset.
            mSpring.setCurrentValue(0.5f);

            springListener = new SimpleSpringListener() {

                @Override
                public void onSpringUpdate(Spring spring) {
                    // Maps the spring's 0..1 value onto -1..1, so the image is centred at 0.5 and
                    // shrinks and slides toward either end; for example 0.75 maps to 0.5, giving
                    // scale 0.5, an image scale of 0.75 and an X shift of an eighth of the view
                    // width.
                    float mappedValue = (float) SpringUtil.mapValueFromRangeToRange(
                            spring.getCurrentValue(),
                            0,
                            1,
                            -1,
                            1
                    );
                    // Clamped at zero so a value past the 0..1 range never gives a negative scale;
                    // a spring value of 1.2 maps to 1.4, scale becomes 0 and the image bottoms out
                    // at half size.
                    float scale = Math.max(0f, 1 - Math.abs(mappedValue));

                    int w = getView().getWidth();
                    int h = getView().getHeight();

                    if (iw != null) {
                        // The lift is small: a mapped value of 1 raises the image by only 1% of
                        // the view height.
                        iw.setTranslationY(Math.abs(mappedValue) * h * -0.01f);
                        iw.setScaleX(0.5f + scale / 2);
                        iw.setScaleY(0.5f + scale / 2);
                        iw.setTranslationX(mappedValue * w * 0.25f);
                    }
                }

            };

            // The page index written by the adapter constructor selects the layout; index 0 and
            // any unexpected value fall to the default layout.
            final int page = getArguments().getInt(EXTRA_PAGE);

            ViewGroup rootView;
            switch (page) {
                case 1:
                    rootView = (ViewGroup) inflater.inflate(R.layout.view_download_guide_page_1, container, false);
                    break;
                case 2:
                    rootView = (ViewGroup) inflater.inflate(R.layout.view_download_guide_page_2, container, false);
                    break;
                default:
                    rootView = (ViewGroup) inflater.inflate(R.layout.view_download_guide_page_0, container, false);
            }
            rootView.setTag(page);

            // If a page's layout lacks one of these ids, that field stays null, which is why the
            // spring listener checks iw before using it.
            iw = (ImageView) rootView.findViewById(R.id.imageView4);
            headerText = (TextView) rootView.findViewById(R.id.textView2);
            infoText = (TextView) rootView.findViewById(R.id.textView3);

            return rootView;
        }

        @Override
        public void onPause() {
            super.onPause();
            // Detaching here and reattaching in onResume means spring updates move the image only
            // while the fragment is resumed.
            mSpring.removeListener(springListener);
        }

        @Override
        public void onResume() {
            super.onResume();
            mSpring.addListener(springListener);
        }
    }
}
