/*
 * Renders every PDF page into a bitmap up front and stacks them in a vertical LinearLayout, the
 * ScrollView's only child. show() first clears the previous document with stop(), then opens the
 * file read-only. It keeps the renderer and descriptor open until stop() runs again. Each page is
 * closed right after rendering, because PdfRenderer allows only one open page at a time.
 */
package com.rentera.amedical.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

/**
 * Shows a local PDF file: every page rendered (PdfRenderer) at the view's width, one below the
 * other, scrolling; a file it cannot open shows "文件无法打开". stop() lets go of the file.
 */
public class FileReaderView extends ScrollView {

    /**
     * Holds all page views or the error tip; a ScrollView takes only one direct child, so
     * everything goes in here.
     */
    private final LinearLayout pages;
    private ParcelFileDescriptor descriptor;
    /**
     * Set between show and stop; both are null when no file is open.
     */
    private PdfRenderer renderer;

    public FileReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    public void show(String path) {
        // Clears the old pages and closes the old file, so repeated show calls do not stack
        // documents.
        stop();
        try {
            // A missing or unreadable file throws here and ends up in the catch.
            descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            // If this throws, descriptor is already set, so stop() in the catch still closes it.
            renderer = new PdfRenderer(descriptor);
            // getWidth() is 0 before the first layout, so the screen width is used instead.
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Keeps the page's aspect ratio with integer math: width 1080 and a 595×842 page
                // give 1080*842/595 = 1528 px. max(1) keeps createBitmap from getting 0 for very
                // wide pages.
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()),
                        Bitmap.Config.ARGB_8888);
                // A new bitmap is transparent; filling it with white gives each page a paper
                // background.
                bitmap.eraseColor(Color.WHITE);
                // Null clip and transform stretch the page over the whole bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // Must close before openPage is called for the next page.
                page.close();
                ImageView imageView = new ImageView(getContext());
                // With WRAP_CONTENT height, adjustViewBounds sizes the view to the bitmap's aspect
                // ratio.
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                pages.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        } catch (Exception e) {
            // not a PDF file, a password on it (SecurityException), or no renderer on this system
            e.printStackTrace();
            // Removes pages added before the failure and releases the file, so only the tip
            // remains.
            stop();
            TextView tip = new TextView(getContext());
            tip.setGravity(Gravity.CENTER);
            tip.setText("文件无法打开");
            pages.addView(tip, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void stop() {
        pages.removeAllViews();
        try {
            // Renderer first, then descriptor; errors are only logged.
            if (renderer != null) renderer.close();
            if (descriptor != null) descriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nulling both makes a second stop() call do nothing.
        renderer = null;
        descriptor = null;
    }
}
