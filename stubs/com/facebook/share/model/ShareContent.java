// Stand-in for the Facebook SDK's share content (not rebuilt here): what the share screen is given.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
	public abstract Bundle toBundle();
}
