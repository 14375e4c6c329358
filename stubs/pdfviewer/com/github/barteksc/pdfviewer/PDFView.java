// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer): a view that shows the file's name and page count instead of rendering pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    /** A page object's dictionary; "/Type /Pages" (the page tree) does not match. */
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File mFile;
    private int mPageCount = -1;
    private int mCurrentPage;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        // Gives -1 before any load and for a file that cannot be read, while the library's PDFView
        // gives 0 while no document is loaded.
        return mPageCount;
    }

    private void load(File file, int defaultPage) {
        mFile = file;
        // Counts the pages and redraws at once on the calling thread, while the library decodes
        // the document in a background task and shows it afterwards.
        mPageCount = countPages(file);
        mCurrentPage = mPageCount > 0 ? Math.max(0, Math.min(defaultPage, mPageCount - 1)) : 0;
        invalidate();
    }

    /** The number of pages, or -1 when the file cannot be read as a PDF. */
    private static int countPages(File file) {
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(fd);
            try {
                return renderer.getPageCount();
            } finally {
                renderer.close();
            }
        } catch (Throwable platformUnavailable) {
            // No platform renderer (e.g. off a device): count the page objects in the file.
            closeQuietly(fd);
        }
        try {
            Matcher matcher = PAGE_OBJECT.matcher(new String(readAll(file), "ISO-8859-1"));
            int pages = 0;
            while (matcher.find()) {
                pages++;
            }
            return pages > 0 ? pages : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    private static void closeQuietly(ParcelFileDescriptor fd) {
        if (fd != null) {
            try {
                fd.close();
            } catch (IOException e) {
                // Already unusable.
            }
        }
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFile == null) {
            return;
        }
        String text = mPageCount > 0
                ? mFile.getName() + "  " + (mCurrentPage + 1) + " / " + mPageCount
                : mFile.getName() + "  (not a readable PDF)";
        canvas.drawText(text, getPaddingLeft() + mPaint.getTextSize(), getPaddingTop() + 2 * mPaint.getTextSize(), mPaint);
    }

    public class Configurator {

        private final File mSource;
        private int mDefaultPage;

        private Configurator(File source) {
            mSource = source;
        }

        public Configurator defaultPage(int defaultPage) {
            mDefaultPage = defaultPage;
            return this;
        }

        public void load() {
            PDFView.this.load(mSource, mDefaultPage);
        }
    }
}
