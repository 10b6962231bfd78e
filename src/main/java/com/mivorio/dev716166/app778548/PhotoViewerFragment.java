package com.mivorio.dev716166.app778548;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, with its title and caption over it. The photo opens the
 * activity's context menu.
 */
public class PhotoViewerFragment extends Fragment
{
	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

	private BitmapCache bitmapCache;
	private View captionPanel;

	public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, BitmapCache bitmapCache)
	{
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		// Not in the arguments, so a fragment the system recreates starts with it null.
		fragment.bitmapCache = bitmapCache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_page, container, false);

		// A page the system restored after recreation has no cache handed in yet.
		if (bitmapCache == null)
			bitmapCache = BitmapCache.getInstance(getActivity());
		String path = args.getString(ARG_PATH);
		ImageView photo = (ImageView) view.findViewById(R.id.photo);
		// The tag marks the view as waiting for this path; ImageLoadTask sets the image only while
		// it still matches.
		photo.setTag(path);
		BitmapDrawable cached = bitmapCache.loadBitmap(path, new ImageLoadTask(photo, path));
		if (cached != null)
		{
			photo.setImageDrawable(cached);
			// A cache hit needs no wait, so the tag is cleared at once.
			photo.setTag(null);
		}
		// A long press on the photo opens the activity's context menu.
		getActivity().registerForContextMenu(photo);

		((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
		captionPanel = view.findViewById(R.id.caption_panel);
		// Same hidden state showCaptions uses, so a later fade-in starts from INVISIBLE.
		captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.INVISIBLE);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Dropped with the view, so showCaptions on a page without a view only stores the choice.
		captionPanel = null;
	}

	/**
	 * Shows or hides the title and caption; with animate, they fade in or out. The choice is kept
	 * in the arguments, so a page the system restores shows it too.
	 */
	public void showCaptions(boolean visible, boolean animate)
	{
		// Stored first, even when there is no view, so onCreateView picks it up.
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
		if (captionPanel == null)
			return;

		// Hidden is INVISIBLE, not GONE, so that the fade-out still runs.
		captionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		if (animate)
			captionPanel.post(new AnimationStarter(captionPanel, AnimationUtils.loadAnimation(getActivity(), visible ? android.R.anim.fade_in : android.R.anim.fade_out)));
	}
}
