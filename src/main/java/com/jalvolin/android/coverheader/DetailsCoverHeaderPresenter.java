/*
 * Presents the cover header on a book's details screen for a fixed book id, with the profile
 * button disabled. The book comes from a GetBookInteractor observable, subscribed on an io thread,
 * and update receives it on the main thread; any error shows the empty view. Tapping the cover
 * animates a full-screen copy that grows out of the small cover, using views and state held in the
 * shared FullScreenCoverHelper, then sends a tracking event. Removing the book reloads it.
 */
package com.jalvolin.android.coverheader;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.jalvolin.android.R;
import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.bookdetails.FullScreenCoverHelper;
import com.jalvolin.android.bookdetails.FullScreenCoverHelper$1;
import com.jalvolin.android.common.download.DownloadManagerFacade;
import com.jalvolin.android.common.navigation.BBNavigation;
import com.jalvolin.android.common.util.imageutil.ImageUtils;
import com.jalvolin.android.domain.api.interactor.AuthInteractor;
import com.jalvolin.android.domain.api.interactor.GetBookInteractor;
import com.jalvolin.android.domain.api.interactor.SaveBookInteractor;
import com.jalvolin.android.domain.api.interactor.StopConsumingBookInteractor;
import com.jalvolin.android.domain.download.service.DownloadService;
import com.jalvolin.android.domain.tracking.TrackingEvent;
import com.jalvolin.android.domain.tracking.TrackingManager;
import com.jalvolin.audioplayer.client.AudioPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DetailsCoverHeaderPresenter extends CoverHeaderPresenter {
  public int bookId;
  public final FullScreenCoverHelper fullScreenCoverHelper;
  public GetBookInteractor bookInteractor;

  public DetailsCoverHeaderPresenter(
      int bookId,
      GetBookInteractor bookInteractor,
      CoverHeaderContract$View view,
      DownloadService downloadService,
      SaveBookInteractor saveBookInteractor,
      WarningDialogHelper downloadWarningDialogHelper,
      WarningDialogHelper confirmRemoveDialogHelper,
      AuthInteractor authInteractor,
      DownloadManagerFacade downloadManagerFacade,
      BBNavigation navigation,
      AudioPlayer audioPlayer,
      FullScreenCoverHelper fullScreenCoverHelper,
      StopConsumingBookInteractor stopConsumingBookInteractor) {
    super(
        view,
        downloadService,
        saveBookInteractor,
        downloadWarningDialogHelper,
        confirmRemoveDialogHelper,
        authInteractor,
        downloadManagerFacade,
        navigation,
        audioPlayer,
        stopConsumingBookInteractor);
    this.bookId = bookId;
    this.bookInteractor = bookInteractor;
    this.fullScreenCoverHelper = fullScreenCoverHelper;
  }

  @Override
  public void subscribe() {
    // Disabled before the load starts, so the button is off even while the book is being fetched.
    view.setProfileButtonEnabled(false);
    loadData();
  }

  public void loadData() {
    // The subscription joins the other disposables. Because the source is an observable, update
    // runs once for each emitted model.
    disposables.add(
        bookInteractor
            .getFullBookModelObservable(bookId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::update, error -> view.showEmptyView()));
  }

  @Override
  public void bookWasRemoved(BookModel bookModel) {
    super.bookWasRemoved(bookModel);
    loadData();
  }

  @Override
  public void coverImageClicked() {
    FullScreenCoverHelper helper = fullScreenCoverHelper;
    // Marks the full-screen state in the helper before any view is changed.
    helper.fullScreenShown = true;
    // Measures the full-screen cover within AT_MOST bounds of the outer container, so its size is
    // known before the scale is computed.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(helper.outerContainer.getWidth(),
        View.MeasureSpec.AT_MOST);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(helper.outerContainer.getHeight(),
        View.MeasureSpec.AT_MOST);
    helper.fullScreenCover.measure(widthSpec, heightSpec);

    // Screen rectangles of the small anchor cover and the full-screen cover. They set the
    // translation's start offset and are later handed to the close handler.
    Rect anchorRect = new Rect();
    helper.anchorView.getGlobalVisibleRect(anchorRect);
    Rect coverRect = new Rect();
    helper.fullScreenCover.getGlobalVisibleRect(coverRect);

    AnimationSet animationSet = new AnimationSet(true);
    animationSet.setInterpolator(new FastOutSlowInInterpolator());
    animationSet.setDuration(400L);

    // Bitmap rectangles inside each ImageView as computed by ImageUtils. The scale and offsets
    // below are based on them rather than on the view bounds.
    RectF coverPosition = ImageUtils.getBitmapPositionInsideImageView(helper.fullScreenCover);
    RectF anchorPosition = ImageUtils.getBitmapPositionInsideImageView(helper.anchorView);

    // Grow the full screen cover from the size and position of the small cover
    float scale = Math.min(anchorPosition.width() / coverPosition.width(),
        anchorPosition.height() / coverPosition.height());
    // The start scale is the smaller of the width and height ratios, with the pivot at the
    // top-left. For example, an anchor bitmap of 100 by 150 and a full bitmap of 400 by 500 give
    // min(0.25, 0.3) = 0.25, growing to 1.0.
    animationSet.addAnimation(new ScaleAnimation(scale, 1.0F, scale, 1.0F, 0.0F, 0.0F));
    float scaledLeft = coverPosition.left * scale;
    // The start x is anchor left plus the anchor bitmap inset minus the scaled cover bitmap left;
    // for example, 20 + 10 - 40 * 0.25 = 20. The start y shifts the cover's top up to the anchor
    // bitmap's top. Both offsets end at 0.
    animationSet.addAnimation(new TranslateAnimation(anchorRect.left + anchorPosition.left - scaledLeft, 0.0F,
        -(coverRect.top - (anchorRect.top + anchorPosition.top)), 0.0F));
    animationSet.setAnimationListener(new FullScreenCoverHelper$1(helper));

    // A tap on either the background container or the cover runs the helper's close handler with
    // the two rectangles captured above.
    View.OnClickListener closeListener = clickedView ->
        helper._lambda$showFullscreenCover$0$FullScreenCoverHelper(anchorRect, coverRect, clickedView);
    helper.container.setOnClickListener(closeListener);
    helper.fullScreenCover.setOnClickListener(closeListener);

    // The cover is made invisible before the animation is attached. The dark background fades in
    // over 400 ms, the same duration as the cover animation.
    helper.fullScreenCover.setVisibility(View.INVISIBLE);
    helper.container.setVisibility(View.VISIBLE);
    helper.container.findViewById(R.id.cover_dark_background).animate().alpha(1.0F).setDuration(400L)
        .setInterpolator(new LinearInterpolator()).start();
    // Any earlier animation is cleared before the new set is attached and started at once.
    helper.fullScreenCover.clearAnimation();
    helper.fullScreenCover.setAnimation(animationSet);
    animationSet.startNow();

    // The event is tied to the helper's bookModel, not to this presenter's.
    TrackingManager.sendBookReadBeforeUserEvent(new TrackingEvent().setSource("BookDetails")
        .setCategory("view_cover_fullscreen"), helper.bookModel);
  }
}
