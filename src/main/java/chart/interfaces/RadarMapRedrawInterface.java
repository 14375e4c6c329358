/*
 * Lets callers request an immediate redraw, a delayed invalidate, or a delayed Runnable post.
 */
package chart.interfaces;

public interface RadarMapRedrawInterface {
    void reDraw();

    boolean rePostDelayed(Runnable r, long delayMillis);

    void rePostInvalidateDelayed(long delayMilisecond);
}
