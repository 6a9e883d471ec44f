// Stand-in for the Facebook SDK's link content (not rebuilt here): it keeps what its builder is given.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

/**
 * Build and toBundle each copy the bundle, so later builder setters leave built content and
 * returned bundles unchanged.
 */
public final class ShareLinkContent extends ShareContent {
	private final Bundle mBundle;

	private ShareLinkContent(Bundle bundle) {
		mBundle = bundle;
	}

	@Override
	public Bundle toBundle() {
		return new Bundle(mBundle);
	}

	public static final class Builder {
		private final Bundle mBundle = new Bundle();

		public Builder setContentTitle(String title) {
			mBundle.putString("title", title);
			return this;
		}

		public Builder setContentDescription(String description) {
			mBundle.putString("description", description);
			return this;
		}

		public Builder setImageUrl(Uri imageUrl) {
			mBundle.putParcelable("image_url", imageUrl);
			return this;
		}

		public Builder setContentUrl(Uri contentUrl) {
			mBundle.putParcelable("content_url", contentUrl);
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(new Bundle(mBundle));
		}
	}
}
