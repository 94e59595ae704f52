/*
 * Sends every touch on its view to BrazeFeedFragment.n and returns that method's result as whether
 * the event was consumed.
 */
package app.feed;

import android.view.MotionEvent;
import android.view.View;

import com.braze.ui.BrazeFeedFragment;

public final class FeedTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return BrazeFeedFragment.n(v, event);
    }
}
