/*
 * Tests the recharge screens under Robolectric against the server started once for the class: the
 * goods list for each recharge type, paying an order through the Alipay PayTask, and recharge
 * cards. Each pay or card test registers a new account and builds the screen from an intent
 * carrying the goods extras that screen reads. It then clicks through and waits for the toast that
 * reports the outcome. PayTask.setPaid is static, so the paid state is turned back off in a
 * finally block to keep later tests unpaid.
 */
package com.dorlevel.recharge;

import static com.ads.server.ServerTestSupport.call;
import static com.ads.server.ServerTestSupport.register;
import static com.ads.server.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ads.core.ApiClient;
import com.ads.server.ServerTestSupport;
import com.alipay.sdk.app.PayTask;
import com.quadalor.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge screens against the replacement server; the pay SDK stand-ins answer unpaid unless set paid here. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void settle() throws Exception {
		ServerTestSupport.settle();
	}

	@BeforeClass
	public static void startServer() throws Exception {
		ServerTestSupport.start();
	}

	/**
	 * Compares the latest toast with a string resource, so the expectation follows the app's own
	 * resource text.
	 */
	private static boolean toastIs(int id) {
		return RuntimeEnvironment.getApplication().getString(id).equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodsListShowsTheServersGoods() throws Exception {
		CzRechargeActivity activity = Robolectric.buildActivity(CzRechargeActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.recharge_goods_list);
		// The first recharge type lists three goods, each item shown as its name and description
		// joined by a newline.
		waitFor(() -> list.getCount() == 3);
		assertEquals("30元话费\n到账30元", list.getItemAtPosition(0));
		assertEquals("100元话费\n到账100元，赠送15元", list.getItemAtPosition(2));
		// Checking the second type swaps the list to that type's goods, and the check follows at
		// once with no wait, so that data must already be loaded.
		activity.<android.widget.RadioButton>findViewById(R.id.recharge_type_second).setChecked(true);
		assertEquals("包月套餐\n每月500分钟通话", list.getItemAtPosition(0));
	}

	@Test
	public void alipayOrderFailsUnpaidAndOpensCompletedWhenPaid() throws Exception {
		register();
		Intent intent = new Intent(app, CzRechargePayTypes.class).putExtra("goodsid", "2").putExtra("goodsvalue", "50")
				.putExtra("goodsname", "50元话费").putExtra("goodsdes", "到账50元，赠送5元");
		CzRechargePayTypes activity = Robolectric.buildActivity(CzRechargePayTypes.class, intent).setup().get();
		// The pay-type choice appears as a dialog, so the test waits for it before looking up the
		// list inside it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView payTypes = dialog.findViewById(R.id.recharge_paytypes_list);
		payTypes.getAdapter().getView(0, null, payTypes).performClick(); // 支付宝 (704)
		waitFor(() -> toastIs(R.string.alipay_fail));
		// An unpaid answer must leave the user on this screen, with no further activity started.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		PayTask.setPaid(true);
		Thread.sleep(600); // PhoneUtils.isRapidClick ignores a second click within 500 ms
		// setPaid is shared by all of PayTask, so it is reset in finally even if the wait fails,
		// keeping other tests on the unpaid answer.
		try {
			payTypes.getAdapter().getView(0, null, payTypes).performClick();
			waitFor(() -> toastIs(R.string.pay_result_success));
		} finally {
			PayTask.setPaid(false);
		}
		// After a successful payment the completed screen must be the next activity started.
		Intent completed = shadowOf(activity).getNextStartedActivity();
		assertEquals(CzRechargeCompletedActivity.class.getName(), completed.getComponent().getClassName());
	}

	@Test
	public void cardCreditsOnceAndWrongPasswordShowsTheReason() throws Exception {
		register();
		Intent intent = new Intent(app, CzRechargeKcCardActivity.class).putExtra("goodsid", "2").putExtra("mPrice", "50")
				.putExtra("mPayType", "1").putExtra("mPayKind", "1").putExtra("mPayTypeDesc", "充值卡");
		// The same card number is tried three times on fresh screens: a wrong password, the right
		// one that credits 100, then the right one again, which must be refused as already used.
		String[] passwords = { "000000", "246801", "246801" };
		String[] reasons = { "充值卡密码错误", "充值成功，到账100元", "该充值卡已使用" };
		for (int i = 0; i < 3; i++) {
			CzRechargeKcCardActivity activity = Robolectric.buildActivity(CzRechargeKcCardActivity.class, intent).setup().get();
			activity.<EditText>findViewById(R.id.recharge_card_no).setText("880000000002");
			activity.<EditText>findViewById(R.id.recharge_card_pwd).setText(passwords[i]);
			// The toast record is cleared before each submit so waitFor can only match a toast
			// from this round.
			ShadowToast.reset();
			activity.findViewById(R.id.recharge_card_submit).performClick();
			// A local copy so the lambda captures this round's expected text rather than the
			// changing loop index.
			String reason = reasons[i];
			waitFor(() -> reason.equals(ShadowToast.getTextOfLatestToast()));
		}
		// A new account's 5.00 plus one credit of 100 gives 105.00, which shows the reused card
		// was not credited a second time.
		assertEquals("105.00", call(h -> ApiClient.getInstance(app).checkBalance(h)).getData().getString("balance"));
	}
}
