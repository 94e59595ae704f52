// Stand-in for the reading-system SDK (com.telnetro, not served): the view that hosts the reading
// system. It is no renderer: it shows the current spine document's text and reports taps to the
// reader view.
package com.telnetro.readingsystem.base;

import android.content.Context;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;
import kotlin.Unit;

public class TelnetroReadingSystemView extends FrameLayout {
    private final ReadingSystemEngine readingSystemEngine = new ReadingSystemEngine();
    private final TextView textView;

    public TelnetroReadingSystemView(Context context) {
        super(context);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        readingSystemEngine.getReaderView().setOnPositionShown(() -> {
            ReaderDocument document = readingSystemEngine.getReaderView().getCurrentDocument();
            String html = document == null ? "" : readingSystemEngine.documentText(document);
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
            return Unit.INSTANCE;
        });
    }

    public ReadingSystemEngine getReadingSystemEngine() {
        return readingSystemEngine;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            readingSystemEngine.getReaderView().click((double) event.getX() / getWidth(), (double) event.getY() / getHeight());
        }
        return true;
    }
}
