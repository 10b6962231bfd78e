/*
 * Starts the dashboard from the manifest's launch intent and checks its title, its one section
 * row, and that a tap on it starts Gallery144090. It then clicks Share and unpacks the chooser to
 * the ACTION_SEND intent inside it.
 */
package com.mivorio.dev716166.app778548;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher's dashboard, its sections and its Share option. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest
{
	@Test
	public void launcherOpensTheDashboardWhoseSectionOpensTheGallery()
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, launch).setup().get();
		// The launch intent names Dashboard itself, so the manifest's launcher is this screen.
		assertEquals(Dashboard.class.getName(), launch.getComponent().getClassName());
		assertEquals("Photo Gallery", dashboard.getTitle().toString());

		RecyclerView sections = (RecyclerView) dashboard.findViewById(R.id.recycler);
		// One row for one entry in activity_000_classes; its text "Photos" is the manifest label,
		// not the raw class name.
		assertEquals(1, sections.getChildCount());
		TextView gallery = (TextView) sections.getChildAt(0);
		assertEquals("Photos", gallery.getText().toString());

		gallery.performClick();
		// The dashboard's helper is off, so the tap starts the gallery directly with no
		// interstitial in between.
		assertEquals(Gallery144090.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareOffersATextNamingTheApp()
	{
		Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
		assertTrue(shadowOf(dashboard).getOptionsMenu().findItem(R.id.share).isVisible());

		assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
		Intent chooser = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT; its text holds the app name and
		// the store link with this package's id.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Photo Gallery"));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mivorio.dev716166.app778548"));
	}
}
