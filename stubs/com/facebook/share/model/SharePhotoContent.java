// Stand-in for the Facebook SDK's photo content (not rebuilt here): it keeps the photos its builder is given.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

public final class SharePhotoContent extends ShareContent {
	private final ArrayList<Bitmap> mBitmaps;

	private SharePhotoContent(ArrayList<Bitmap> bitmaps) {
		mBitmaps = bitmaps;
	}

	@Override
	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("photos", new ArrayList<Bitmap>(mBitmaps));
		return bundle;
	}

	public static final class Builder {
		private final ArrayList<Bitmap> mBitmaps = new ArrayList<Bitmap>();

		public Builder addPhoto(SharePhoto photo) {
			// A null photo throws NullPointerException here, unlike the SDK's builder, which skips
			// it.
			mBitmaps.add(photo.getBitmap());
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent(new ArrayList<Bitmap>(mBitmaps));
		}
	}
}
