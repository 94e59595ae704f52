/*
 * Lets the user grade a finished book with a star bar and sends the grade to the ratings service.
 * The book and the reader flag come from the arguments as in BrareToFragment, and the cover
 * follows the same layout rules. The grade button stays disabled until a grade exists. Each change
 * of the bar updates the "n/5" label and sends a tracking event.
 */
package com.jalvolin.android.common.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvolin.android.R;
import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.domain.tracking.TrackingEvent;
import com.jalvolin.android.domain.tracking.TrackingManager;
import com.jalvolin.common.util.DeviceUtils;
import com.jalvolin.dynamiccontent.R$string;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class RateBookFragment extends JalvoLinFragment {

    public BookModel mBookModel;
    public boolean mFromReader;
    public RatingBar ratingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBookModel = getArguments().getParcelable("mBookModel");
        mFromReader = getArguments().getBoolean("FromReader");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rate_book, container, false);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_finish_book_cover);

        if (DeviceUtils.isPhone(getContext())) {
            if (mFromReader && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                imageView.setVisibility(View.GONE);
            } else if (!mFromReader)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        R$string.loadImage(imageView,mBookModel.getCover());
        if (DeviceUtils.getScreenHeightInDp(getActivity()) <= 440)
            imageView.setVisibility(View.GONE);


        View grade_button = rootView.findViewById(R.id.grade_book_button);
        grade_button.setOnClickListener(view -> {
            // Fractional ratings round up, so 3.5 stars sends 4. ratingBar is read at click time
            // and is assigned below before the view is returned. The update runs on the io
            // scheduler, both of its outcomes are ignored, and the activity finishes right after
            // subscribing without waiting.
            int grade = (int)Math.ceil(ratingBar.getRating());
            getJalvoLinApplication().appComponent().getBookInteractor().getMyRatingsService().updateUserRatingCompletable(mBookModel.getId(), grade)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, throwable -> { });
            getActivity().finish();
        });

        TextView tv_click_stars = (TextView) rootView.findViewById(R.id.tv_click_stars);
        ratingBar = (RatingBar) rootView.findViewById(R.id.finish_book_rating_bar);
        // The stored grade is set before the change listener is attached, so loading it sends no
        // tracking event.
        ratingBar.setRating(mBookModel.getUserGrade());
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            grade_button.setEnabled(true);
            // The label shows the rounded-up grade, so 2.5 shows "3/5". Only the tracked action
            // raises 0 to 1, and a bar left at zero is set back to one star.
            int grade = (int)Math.ceil(rating);
            tv_click_stars.setText(grade + "/5");
            if (grade == 0)
                grade = 1;

            if (ratingBar.getRating() == 0)
                ratingBar.setRating(1);

            TrackingManager.sendBookProgressUserEvent(getContext(),
                new TrackingEvent()
                    .setSource("BrareTo")
                    .setCategory("grade")
                    .setAction(String.format(Locale.ENGLISH, "grade_%d", grade))
                    .setLabel(Integer.toString(mBookModel.getId())), mBookModel.getId());

        });

        // With no stored grade the button starts disabled. Otherwise the label shows the stored
        // grade truncated to an integer, so 4.0 shows "4/5".
        if (ratingBar.getRating() == 0)
            grade_button.setEnabled(false);
        else
            tv_click_stars.setText((int)ratingBar.getRating() + "/5");

        rootView.findViewById(R.id.do_not_finish_text).setOnClickListener(view -> getActivity().finish());

        return rootView;
    }

}
