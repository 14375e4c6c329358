/*
 * Declares theme, refresh, resume and pause callbacks that fragments here implement.
 */
package info.fragments;

public interface IBasicFragment {
    public void setTheme();

    public void onRefresh();
    
    public void onFragmentResume();
    
    public void onFragmentPause();
}
