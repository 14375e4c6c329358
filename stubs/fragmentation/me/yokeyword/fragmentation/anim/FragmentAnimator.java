// Stand-in for the fragmentation library (me.yokeyword.fragmentation): the transition a SupportActivity asks for; transitions are not played.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
