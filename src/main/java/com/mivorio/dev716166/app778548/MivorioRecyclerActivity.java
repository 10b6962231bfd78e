/*
 * The base onCreate sets the theme. initActivity then sets dashboard_main and the title and tracks
 * the page view. The recycler then gets a vertical list adapter over getActivityClasses(). Each
 * row turns its name into a component of this package, shows that activity's manifest label, and
 * hands a tap to ActivityLauncher, so the interstitial rules apply to every launch.
 */
package com.mivorio.dev716166.app778548;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the screens named by getActivityClasses(), relative to the app package, one
 * row each with that screen's label; a tap opens it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initActivity must follow super.onCreate, which applies the theme before the window
		// exists; it also sets the layout that findViewById below reads.
		initActivity();

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(new ActivityAdapter(getActivityClasses()));
	}

	@Override
	protected void setContentLayout()
	{
		setContentView(R.layout.dashboard_main);
	}

	private final class ActivityAdapter extends RecyclerView.Adapter
	{
		private final String[] names;

		ActivityAdapter(String[] names)
		{
			this.names = names;
		}

		@Override
		public int getItemCount()
		{
			return names.length;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_row, parent, false);
			return new RecyclerView.ViewHolder(row)
			{
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			// Names are relative: "Gallery144090" becomes the package name plus ".Gallery144090".
			final ComponentName component = new ComponentName(MivorioRecyclerActivity.this, getPackageName() + "." + names[position]);
			CharSequence label = names[position];
			try
			{
				// A name with no matching manifest activity keeps the raw name as its label
				// instead of failing the bind.
				label = getPackageManager().getActivityInfo(component, 0).loadLabel(getPackageManager());
			}
			catch (PackageManager.NameNotFoundException ignored)
			{
			}
			((TextView) holder.itemView).setText(label);
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ActivityLauncher.startActivity(MivorioRecyclerActivity.this, new Intent().setComponent(component));
				}
			});
		}
	}
}
