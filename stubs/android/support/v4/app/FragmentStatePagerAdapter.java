// Stand-in for the support library's FragmentStatePagerAdapter, which no registry here serves: a pager adapter
// on the framework's PagerAdapter that keeps one fragment a live page and saves the state of the pages it drops.
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends PagerAdapter
{
	/**
	 * Unlike the support library's adapter, which drives support fragments through the support
	 * FragmentManager, this stub adds and removes framework fragments through the framework's
	 * android.app.FragmentManager taken from the wrapper.
	 */
	private final android.app.FragmentManager manager;
	private FragmentTransaction transaction;
	private final ArrayList<android.app.Fragment.SavedState> savedStates = new ArrayList<android.app.Fragment.SavedState>();
	private final ArrayList<android.app.Fragment> fragments = new ArrayList<android.app.Fragment>();
	private android.app.Fragment primary;

	public FragmentStatePagerAdapter(FragmentManager fragmentManager)
	{
		this.manager = fragmentManager.manager;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		if (position < fragments.size() && fragments.get(position) != null)
			return fragments.get(position);

		if (transaction == null)
			transaction = manager.beginTransaction();
		Fragment fragment = getItem(position);
		if (position < savedStates.size() && savedStates.get(position) != null)
			fragment.setInitialSavedState(savedStates.get(position));
		while (fragments.size() <= position)
			fragments.add(null);
		fragment.setMenuVisibility(false);
		fragment.setUserVisibleHint(false);
		fragments.set(position, fragment);
		transaction.add(container.getId(), fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		android.app.Fragment fragment = (android.app.Fragment) object;
		if (transaction == null)
			transaction = manager.beginTransaction();
		while (savedStates.size() <= position)
			savedStates.add(null);
		savedStates.set(position, fragment.isAdded() ? manager.saveFragmentInstanceState(fragment) : null);
		if (position < fragments.size())
			fragments.set(position, null);
		transaction.remove(fragment);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		android.app.Fragment fragment = (android.app.Fragment) object;
		if (fragment != primary)
		{
			if (primary != null)
			{
				primary.setMenuVisibility(false);
				primary.setUserVisibleHint(false);
			}
			if (fragment != null)
			{
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			primary = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
		if (transaction != null)
		{
			transaction.commitNowAllowingStateLoss();
			transaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return ((android.app.Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState()
	{
		// This stub always returns a Bundle holding the states list, even when it is empty. The
		// support library's adapter writes saved states only when it has some, and returns null
		// when there is nothing to save.
		Bundle state = new Bundle();
		state.putParcelableArrayList("states", new ArrayList<Parcelable>(savedStates));
		for (int i = 0; i < fragments.size(); i++)
		{
			android.app.Fragment fragment = fragments.get(i);
			if (fragment != null && fragment.isAdded())
				manager.putFragment(state, "f" + i, fragment);
		}
		return state;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
		if (state == null)
			return;
		Bundle bundle = (Bundle) state;
		bundle.setClassLoader(loader);
		savedStates.clear();
		fragments.clear();
		ArrayList<Parcelable> states = bundle.getParcelableArrayList("states");
		if (states != null)
			for (Parcelable saved : states)
				savedStates.add((android.app.Fragment.SavedState) saved);
		for (String key : bundle.keySet())
		{
			if (!key.startsWith("f"))
				continue;
			android.app.Fragment fragment = manager.getFragment(bundle, key);
			if (fragment == null)
				continue;
			int index = Integer.parseInt(key.substring(1));
			while (fragments.size() <= index)
				fragments.add(null);
			fragment.setMenuVisibility(false);
			fragments.set(index, fragment);
		}
	}
}
