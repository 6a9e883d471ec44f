// Stand-in for the Facebook SDK's photo (not rebuilt here): it keeps the bitmap it is given.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
	private final Bitmap mBitmap;

	private SharePhoto(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public static final class Builder {
		private Bitmap mBitmap;

		public Builder setBitmap(Bitmap bitmap) {
			mBitmap = bitmap;
			return this;
		}

		public SharePhoto build() {
			return new SharePhoto(mBitmap);
		}
	}
}
