// Stand-in for the fragmentation library (me.yokeyword.fragmentation): the horizontal slide transition; transitions are not played.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}
