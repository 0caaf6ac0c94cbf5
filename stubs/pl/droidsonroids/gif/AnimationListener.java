/*
 * Stand-in for the GIF library's listener, called when a loop of the animation has played.
 */
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
