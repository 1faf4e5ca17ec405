/*
 * Handles billing results for the main screen. Kind 0 passes a result pair to a repository task on
 * the UI thread. Any other kind takes product details, reads the price and free-trial period
 * strings, and reduces the parsed period to a whole count of days. It then posts the price and a
 * code string taken from the object chosen for that count to the UI thread. Null details show a
 * purchase-failed error dialog instead.
 */
package app.callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Pair;

import app.common.BitmapCache;
import util.ResultCallback;
import app.format.ParsingFormatter;
import app.frontend.util.FrontendUtils;
import app.image.BitmapKey;
import app.tasks.RepositoryTask;
import com.android.billingclient.api.SkuDetails;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import java.util.Objects;

public final class PurchaseResultHandler implements ResultCallback {
	public final int kind;
	public final MainActivity activity;

	@Override
	public final void onResult(Object result) {
		switch (kind) {
			case 0: {
				Activity activity = this.activity;
				Pair pair = (Pair) result;
				int defaultZero = MainActivity.DEFAULT_ZERO;
				Objects.requireNonNull(activity);
				activity.runOnUiThread(new RepositoryTask(activity, pair, 1));
				return;
			}
			default: {
				MainActivity activity = this.activity;
				SkuDetails details = (SkuDetails) result;
				int defaultZero = MainActivity.DEFAULT_ZERO;
				Objects.requireNonNull(activity);
				if (details != null) {
					String priceText = details.b.optString("price");
					String freeTrialPeriod = details.b.optString("freeTrialPeriod");
					int periodField = d9.p_2.j;
					ParsingFormatter formatter = g3.e_2.n0();
					formatter.checkParserSupported();
					// Parsing runs after checkParserSupported, and parse failures are not caught,
					// so they leave onResult as exceptions.
					d9.o_2 parsed = formatter.parse(freeTrialPeriod);
					d9.p_2 period = new d9.p_2(parsed);
					e9.h_2 level;
					// Convert the trial period to a whole number of days
					if (period.D() != 0) {
						throw new UnsupportedOperationException("Cannot convert to Days as this period contains months and months vary in length");
					}
					// Both checks throw out of onResult uncaught, so a period for which D() or F()
					// is non-zero never reaches the UI.
					if (period.F() != 0) {
						throw new UnsupportedOperationException("Cannot convert to Days as this period contains years and years vary in length");
					}
					long seconds = period.h.b(period, d9.q_2.q);
					long milliseconds = period.h.b(period, d9.q_2.p) * 1000L + seconds;
					long totalMillis = period.C() * 60000L + milliseconds;
					// B() is scaled by 3,600,000 and C() by 60,000 before the sum is divided by
					// 86,400,000, dropping any remainder. With B() of 36 and all else zero, the
					// quotient is 1. That quotient then passes through a1.d_2 helpers together
					// with A() and seven times the l-unit value.
					int dayCount = a1.d_2.S(a1.d_2.P(a1.d_2.P((period.B() * 3600000L + totalMillis) / 86400000L, period.A()), period.h.b(period, d9.q_2.l) * 7L));
					// A dayCount from 0 to 7 maps to a shared constant. Integer.MAX_VALUE and
					// Integer.MIN_VALUE map to two further constants, and any other count,
					// negatives included, gets a new instance built from it.
					if (dayCount != Integer.MIN_VALUE) {
						if (dayCount != Integer.MAX_VALUE) {
							switch (dayCount) {
								case 0: {
									level = d9.g_2.i;
									break;
								}
								case 1: {
									level = d9.g_2.j;
									break;
								}
								case 2: {
									level = d9.g_2.k;
									break;
								}
								case 3: {
									level = d9.g_2.l;
									break;
								}
								case 4: {
									level = d9.g_2.m;
									break;
								}
								case 5: {
									level = d9.g_2.n;
									break;
								}
								case 6: {
									level = d9.g_2.o;
									break;
								}
								case 7: {
									level = d9.g_2.p;
									break;
								}
								default: {
									level = new d9.g_2(dayCount);
									break;
								}
							}
						} else {
							level = d9.g_2.q;
						}
					} else {
						level = d9.g_2.r;
					}
					String levelCode = Integer.toString(level.h);
					// LocationUpdateTask kind 1 receives the raw price string and the level code.
					activity.runOnUiThread(new LocationUpdateTask(activity, priceText, levelCode, 1));
				} else {
					BitmapCache<BitmapKey, Bitmap> iconCache = FrontendUtils.iconCache;
					FrontendUtils.showErrorDialog(activity.getString(R.string.error_purchase_dialog_failed), activity);
				}
				return;
			}
		}
	}

	public PurchaseResultHandler(MainActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}
}
