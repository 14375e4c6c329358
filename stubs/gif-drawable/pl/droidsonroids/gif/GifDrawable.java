// Stand-in for android-gif-drawable (pl.droidsonroids.gif): its decoder is native code built for Android only, so this drawable shows a GIF's first frame and keeps the running state.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable implements Animatable {
    private boolean mRunning = true;
    private int mLoopCount;

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, firstFrame(res, id));
    }

    public static GifDrawable createFromResource(Resources res, int id) {
        try {
            return new GifDrawable(res, id);
        } catch (IOException e) {
            return null;
        }
    }

    /** The GIF's first frame; a resource that is not a GIF is refused, as the library does. */
    private static Bitmap firstFrame(Resources res, int id) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = res.openRawResource(id)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        byte[] data = out.toByteArray();
        if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("not a GIF");
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    @Override
    public void start() {
        mRunning = true;
    }

    @Override
    public void stop() {
        mRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    public void reset() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (getBitmap() != null) {
            super.draw(canvas);
        }
    }
}
