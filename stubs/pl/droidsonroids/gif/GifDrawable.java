/*
 * Stand-in for the GIF library's drawable (its native decoder can't load here): it shows the image
 * and calls its listeners once a loop, the sum of the frames' delays in 1/100 s, has played.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends BitmapDrawable {
    private final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
        InputStream in = res.openRawResource(id);
        byte[] gif = new byte[in.available()];
        new DataInputStream(in).readFully(gif);
        in.close();
        long loopMillis = 0;
        for (int i = 0; i + 5 < gif.length; i++) {
            if (gif[i] == 0x21 && (gif[i + 1] & 0xff) == 0xf9 && gif[i + 2] == 4) {
                loopMillis += ((gif[i + 4] & 0xff) | (gif[i + 5] & 0xff) << 8) * 10L;
            }
        }
        // Listeners get one call only, with loop number 0, and the image never animates. The
        // library's GifDrawable animates and calls them after every loop.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (AnimationListener listener : listeners) {
                listener.onAnimationCompleted(0);
            }
        }, loopMillis);
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }
}
