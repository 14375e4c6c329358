/*
 * Keeps a single fragment visible in one container. showFragment looks the fragment up by tag,
 * asks the adapter for a new one if none exists, and hides the last one shown. On the first call
 * it hides instead every visible fragment already in that container, such as ones restored by the
 * FragmentManager. It then adds or shows the target, commits, and records it as current. The
 * adapter must be set before any tag that has not been added yet is shown.
 */
package com.jalvirex.android.quotation.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import com.android.jalvirex.framework.log.Log;

/**
 * 只有一个Fragment显示状态的管理器, 其他的隐藏
 */
public class FragmentsShowHideManager
{
  private final String TAG = FragmentsShowHideManager.class.getSimpleName();

  private final int containerId;

  /**
   * Null until the first showFragment call; only showFragment sets it, together with
   * lastShowFragmentTag.
   */
  private Fragment lastShowFragment;
  private String lastShowFragmentTag;
  private final FragmentManager fragmentManager;
  private FragmentAdapter fragmentAdapter;

  public FragmentsShowHideManager(int containerId, FragmentManager fragmentManager,
                                  FragmentAdapter fragmentAdapter)
  {
    this.containerId = containerId;
    this.fragmentManager = fragmentManager;
    this.fragmentAdapter = fragmentAdapter;
  }

  public FragmentsShowHideManager(int containerId, FragmentManager fragmentManager)
  {
    this(containerId, fragmentManager, null);
  }

  public void setFragmentAdapter(FragmentAdapter fragmentAdapter)
  {
    this.fragmentAdapter = fragmentAdapter;
  }

  /**
   * Synchronized so that concurrent calls cannot interleave their updates to lastShowFragment and
   * the transaction.
   */
  public synchronized void showFragment(final String tag)
  {
    Fragment fragment = fragmentManager.findFragmentByTag(tag);
    boolean isAdd = (fragment == null);
    if (isAdd)
    {
      // A null adapter here throws NullPointerException; a null result is turned into a
      // RuntimeException that names the tag.
      fragment = fragmentAdapter.newFragment(tag);
      if (fragment == null)
      {
        throw new RuntimeException("Fragment adapter return a null fragment for tag:" + tag);
      }
    }
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().setAllowOptimization(true);
    if (lastShowFragment != null)
    {
      fragmentTransaction.hide(lastShowFragment);
      Log.d(TAG, "Hiding item " + "f=" + lastShowFragment.getClass().getSimpleName() + "@" +
              Integer.toHexString(lastShowFragment.hashCode()));
    } else
    {
      // No fragment has been recorded yet, so every fragment in this container that is not hidden
      // is hidden, except the target itself.
      List<Fragment> fragments = fragmentManager.getFragments();
      if (fragments != null)
      {
        for (Fragment f : fragments)
        {
          if (f != null && f != fragment && f.getId() == containerId && !f.isHidden())
          {
            fragmentTransaction.hide(f);
          }
        }
      }
    }
    if (isAdd)
    {
      fragmentTransaction.add(containerId, fragment, tag);
      Log.d(TAG, "Add item " + "f=" + fragment.getClass().getSimpleName() + "@" +
              Integer.toHexString(fragment.hashCode()));
    } else
    {
      fragmentTransaction.show(fragment);
      Log.d(TAG, "Show item " + "f=" + fragment.getClass().getSimpleName() + "@" +
              Integer.toHexString(fragment.hashCode()));
    }
    // The commit runs later and is allowed after state saving, but the fields below change at
    // once, so they can report the fragment before it is on screen.
    fragmentTransaction.commitAllowingStateLoss();
    lastShowFragment = fragment;
    lastShowFragmentTag = tag;
  }

  public Fragment getCurrentShowFragment()
  {
    return lastShowFragment;
  }

  public String getCurrentShowFragmentTag()
  {
    return lastShowFragmentTag;
  }

  public Fragment getFragment(String tag)
  {
    return fragmentManager.findFragmentByTag(tag);
  }

  /**
   * Must return a new, non-null fragment for any tag that showFragment is given but the
   * FragmentManager does not have.
   */
  public static interface FragmentAdapter
  {
    Fragment newFragment(String tag);

  }

}
