// Stand-in for the reading-system SDK (com.telnetro, not served): the view that hosts the reading
// system. It is no renderer: it shows the current spine document's text and reports taps to the
// reader view.
package com.telnetro.readingsystem.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import kotlin.Unit;

public class TelnetroReadingSystemView extends FrameLayout {
    private final ReadingSystemEngine readingSystemEngine = new ReadingSystemEngine();
    private static final float BASE_TEXT_SIZE_SP = 16f;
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
        readingSystemEngine.getReaderView().setOnOptionsChanged(() -> {
            applyStyle(readingSystemEngine.getReaderView().getOptions().getPublicationStyleOptions());
            return Unit.INSTANCE;
        });
    }

    /** Shows the text in the style's size, line height, colours and font; what it leaves out stays as it was. */
    private void applyStyle(PublicationStyleOptions style) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (BASE_TEXT_SIZE_SP * style.getFontSizeScaleFactor()));
        Double lineHeight = style.getLineHeightScaleFactor();
        textView.setLineSpacing(0f, lineHeight == null ? 1f : lineHeight.floatValue());
        PublicationStylePalette palette = style.getPalette();
        if (palette != null) {
            textView.setTextColor(Color.parseColor(palette.getForegroundLight()));
            textView.setLinkTextColor(Color.parseColor(palette.getLink()));
        }
        PublicationStyleFontSet fontSet = style.getFontSet();
        textView.setTypeface(fontSet == null ? Typeface.DEFAULT : typeface(fontSet));
    }

    /** The default family's embedded font, written to a cache file for Typeface to read. */
    private Typeface typeface(PublicationStyleFontSet fontSet) {
        String family = fontSet.getDefaults().getFontFamily();
        for (PublicationStyleFontFace face : fontSet.getFontFaces()) {
            if (face.getFontFamily().equals(family)) {
                File file = new File(getContext().getCacheDir(), "reader-font-" + family + ".ttf");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(Base64.decode(face.getBase64Data(), Base64.DEFAULT));
                } catch (IOException e) {
                    return Typeface.DEFAULT;
                }
                return Typeface.createFromFile(file);
            }
        }
        return Typeface.DEFAULT;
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
