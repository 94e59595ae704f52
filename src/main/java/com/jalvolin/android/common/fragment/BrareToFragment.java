/*
 * Shows the finish-book screen for one book passed in the fragment arguments: a cover, an offline
 * note, and share, finish and cancel actions. onCreate reads the book and the reader flag, and
 * onCreateView uses them for the layout and the click handlers. Finishing passes the same two
 * arguments to RateBookFragment, which replaces this fragment in the host's finish_book_container.
 * Cancelling closes the host activity.
 */
package com.jalvolin.android.common.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvolin.android.JalvoLinApplication;
import com.jalvolin.android.R;
import com.jalvolin.android.api.DatabaseClient;
import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.domain.tracking.TrackingEvent;
import com.jalvolin.android.domain.tracking.TrackingManager;
import com.jalvolin.common.util.DeviceUtils;
import com.jalvolin.dynamiccontent.R$string;

public class BrareToFragment extends JalvoLinFragment {

    public BookModel mBookModel;
    public boolean mFromReader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a non-null parcelable under "mBookModel", because every view
        // step and click handler dereferences mBookModel. A missing "FromReader" reads as false.
        mBookModel = getArguments().getParcelable("mBookModel");
        mFromReader = getArguments().getBoolean("FromReader");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_finish_book, container, false);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_finish_book_cover);

        // The orientation rules apply only on phones. Coming from the reader in landscape hides
        // the cover, and not coming from the reader locks the activity to portrait. Coming from
        // the reader in portrait changes nothing.
        if (DeviceUtils.isPhone(getContext())) {
            if (mFromReader && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                imageView.setVisibility(View.GONE);
            } else if (!mFromReader)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        R$string.loadImage(imageView,mBookModel.getCover());
        // A screen 440dp tall or less hides the cover on any device type; for example, a
        // 400dp-high screen never shows it.
        if (DeviceUtils.getScreenHeightInDp(getActivity()) <= 440)
            imageView.setVisibility(View.GONE);


        TextView text_available_offline = (TextView) rootView.findViewById(R.id.tv_available_offline);
        // The offline note stays visible only if the download manager reports a download for this
        // book.
        if (!DatabaseClient.appComponent(getActivity()).downloadManager().isAnyBookDownloaded(mBookModel))
            text_available_offline.setVisibility(View.GONE);


        rootView.findViewById(R.id.share_book_button).setOnClickListener(v -> {
            DatabaseClient.share(getActivity(), mBookModel.getTitle(), mBookModel.getShareUrl());
            TrackingManager.sendBookProgressUserEvent(getActivity(),
                new TrackingEvent()
                    .setSource("BrareTo")
                    .setCategory("share")
                    .setAction("intended")
                    .setLabel(Integer.toString(mBookModel.getId())), mBookModel.getId());
        });

        // Stopping consumption is subscribed without waiting or handling errors. The host must be
        // BrareToActivity, or the cast below throws ClassCastException. hasFinished is set
        // before the rate screen replaces this one.
        rootView.findViewById(R.id.finish_book_button).setOnClickListener(view -> {
            ((JalvoLinApplication) view.getContext().getApplicationContext())
                .appComponent()
                .stopConsumingInteractor()
                .stopConsumingBook(mBookModel, false)
                .subscribe();
            ((BrareToActivity) getActivity()).hasFinished = true;
            TrackingManager.sendBookReadBeforeUserEvent(getActivity(),
                new TrackingEvent()
                    .setSource("BrareTo")
                    .setCategory("finish")
                    .setLabel(Integer.toString(mBookModel.getId())), mBookModel.getId(), true);
            // The new fragment's arguments use the same keys this fragment reads in onCreate,
            // because RateBookFragment.onCreate reads them back the same way.
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = new RateBookFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("mBookModel", mBookModel);
            arguments.putBoolean("FromReader", mFromReader);
            fragment.setArguments(arguments);

            transaction.replace(R.id.finish_book_container, fragment, null);
            transaction.commit();
        });


        rootView.findViewById(R.id.do_not_finish_text).setOnClickListener(view -> {
            TrackingManager.sendBookReadBeforeUserEvent(getActivity(),
                new TrackingEvent()
                    .setSource("BrareTo")
                    .setCategory("cancel")
                    .setLabel(Integer.toString(mBookModel.getId())), mBookModel.getId(), true);

            // Cancelling is tracked with the same call as finishing; only the "cancel" category
            // tells them apart.
            getActivity().finish();
        });

        return rootView;
    }

}
