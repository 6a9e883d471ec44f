/*
 * Drives GooglePlusSdkImpl's sign-in, in-app billing and exit dialog through a live AppActivity.
 * Results are read back from its getters and from the strings ShadowGooglePlusSdkNative.calls
 * records for each native callback. Billing work is posted to the main looper, so tests call
 * idle() before checking. setUp empties the shared call list so indexes start at 0 in every test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.android.util.IabHelper;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePlusSdkImplTest {
	private static final List<String> calls = ShadowGooglePlusSdkNative.calls;
	private AppActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		calls.clear();
		// drop the permission request that the start made
		shadowOf(activity).clearNextStartedActivities();
	}

	private static void idle() {
		// Runs every task queued on the main looper, including the billing callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signInPickAccountAndCancel() {
		GooglePlusSdkImpl.login();
		Intent screen = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoogleSignInApi.ACTION_SIGN_IN, screen.getAction());
		// a second login while one is pending starts nothing
		GooglePlusSdkImpl.login();
		assertNull(shadowOf(activity).getNextStartedActivity());

		Intent account = new Intent().putExtra("id", "1001").putExtra("email", "ann@example.com")
				.putExtra("displayName", "Ann").putExtra("idToken", "tok").putExtra("serverAuthCode", "code")
				.putExtra("photoUrl", "https://example.com/ann.png");
		// Each extra comes back through its own getter, checked in the order name, email, id,
		// token, code, photo.
		shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, account);
		assertTrue(GooglePlusSdkImpl.isLogined());
		assertEquals("Ann|ann@example.com|1001|tok|code|https://example.com/ann.png",
				GooglePlusSdkImpl.getUserName() + "|" + GooglePlusSdkImpl.getUserEmail() + "|"
						+ GooglePlusSdkImpl.getUserID() + "|" + GooglePlusSdkImpl.getUserIDToken() + "|"
						+ GooglePlusSdkImpl.getServerAuthCode() + "|" + GooglePlusSdkImpl.getUserPhoto());
		assertEquals("nativeOnLogin[true, 0, signed in]", calls.get(0));

		// pickAccount first signs out, which clears the id to "" and the photo to null, and then
		// opens a new sign-in screen.
		GooglePlusSdkImpl.pickAccount();
		assertEquals("nativeOnLogout[true, 0, signed out]", calls.get(1));
		assertFalse(GooglePlusSdkImpl.isLogined());
		assertEquals("", GooglePlusSdkImpl.getUserID());
		assertNull(GooglePlusSdkImpl.getUserPhoto());
		screen = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoogleSignInApi.ACTION_SIGN_IN, screen.getAction());

		// A cancelled sign-in reports failure with code 16 and leaves the user fields empty.
		shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, null);
		assertEquals("nativeOnLogin[false, 16, sign-in cancelled]", calls.get(2));
		assertFalse(GooglePlusSdkImpl.isLogined());
		assertEquals("", GooglePlusSdkImpl.getUserEmail());
	}

	@Test
	public void productsPricesAndPurchases() {
		// Prices are in micros: 990000 gives the 0.99 and 1100000000 gives the 1100.0 that appear
		// in the pay callbacks.
		IabHelper.addProduct("gem", "$0.99", 990000, "USD");
		IabHelper.addProduct("coin", "₩1,100", 1100000000L, "KRW");
		GooglePlusSdkImpl.regProduct("gem");
		GooglePlusSdkImpl.regProduct("coin");
		idle();
		assertEquals("USD", GooglePlusSdkImpl.getProductCurrency("gem"));
		// Returns the store's formatted price text, not a bare symbol.
		assertEquals("₩1,100", GooglePlusSdkImpl.getProductCurrencySymble("coin"));
		// An unregistered product gives an empty string.
		assertEquals("", GooglePlusSdkImpl.getProductCurrency("ruby"));

		// the store answers unpaid
		GooglePlusSdkImpl.payForProduct("gem", "order-1");
		idle();
		// An unpaid purchase reports false, and every field after the product id is empty.
		assertEquals("nativeOnPayFinish[false, Purchase not paid: gem, , , , , , , ]", calls.get(0));

		// A static switch; the finally block resets it so later tests see unpaid purchases again.
		IabHelper.setPurchasesPaid(true);
		try {
			GooglePlusSdkImpl.payForProduct("coin", "order-2");
			idle();
			String pay = calls.get(1);
			assertTrue(pay, pay.startsWith("nativeOnPayFinish[true, Success, {"));
			assertTrue(pay, pay.endsWith(", order-2, coin, 1100.0, KRW]"));
			// A paid purchase is consumed straight away, so a consume callback follows the pay
			// callback.
			assertTrue(calls.get(2), calls.get(2).startsWith("nativeOnConsumeFinish[true, "));

			// a purchase still owned is consumed before a waiting purchase launches
			new IabHelper(activity, "").launchPurchaseFlow(activity, "gem", 1, (r, p) -> { }, "");
			idle();
			GooglePlusSdkImpl.regProduct("gem");
			// Runs only the next queued task rather than draining the queue before the purchase is
			// asked for.
			shadowOf(Looper.getMainLooper()).runOneTask();
			GooglePlusSdkImpl.payForProduct("gem", "order-3");
			idle();
			assertTrue(calls.get(3), calls.get(3).startsWith("nativeOnConsumeFinish[true, "));
			assertTrue(calls.get(4), calls.get(4).endsWith(", order-3, gem, 0.99, USD]"));
			assertTrue(calls.get(5), calls.get(5).startsWith("nativeOnConsumeFinish[true, "));
			// Exactly six calls: the old gem consumed at 3, order-3 paid at 4 and consumed at 5.
			assertEquals(6, calls.size());
		} finally {
			IabHelper.setPurchasesPaid(false);
		}
	}

	@Test
	public void exitDialogCancelKeepsRunning() {
		GooglePlusSdkImpl.exitGame();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Game", shadowOf(dialog).getTitle());
		assertEquals("Do you want to quit the game?", shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// Cancel only closes the dialog; the activity is not finishing.
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
