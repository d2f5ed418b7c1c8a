/*
 * Handles a tap on one payment option. payParams[0] is the description, [1] is the pay type and
 * [2] is a kind code that chooses the branch. Codes 704, 707, 705, 706 and 800 start recharge in
 * the owning CzRechargePayTypes with an action string and log an analytics event. Any other code
 * opens CzRechargeKcCardActivity with the order details as extras. A stats report is sent first on
 * every accepted tap.
 */
package com.ads.core;

import android.content.Intent;
import android.view.View;

import com.dorlevel.recharge.CzRechargeKcCardActivity;
import com.dorlevel.recharge.CzRechargePayTypes;
import com.umeng.analytics.MobclickAgent;
import com.gl.v100.PhoneUtils;

/**
 * 点击跳转到充值信息.
 *
 */
public class PayTypeClickListener implements View.OnClickListener {

    final CzRechargePayTypes.PayTypeAdapter owner;
    private final String[] payParams;

    public PayTypeClickListener(CzRechargePayTypes.PayTypeAdapter owner, String[] payParams) {
        this.owner = owner;
        this.payParams = payParams;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped, so no duplicate report or second recharge is started.
        if (!PhoneUtils.isRapidClick()) {
            // The timestamp is in whole seconds, for example 1234567 ms becomes "1234".
            StatReporter.report(2000, "005", String.valueOf(System.currentTimeMillis() / 1000L), "0",
                    CzRechargePayTypes.getContext(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)));
            LogUtil.info("DGK", "mPayKind=" + payParams[2]);
            // Because the constant is on the left of equals, a null code never throws. It matches
            // no branch and reaches the card screen.
            if ("704".equals(payParams[2])) {
                CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner).startRecharge(payParams[1], "action_rechargealipay");
                MobclickAgent.onEvent(CzRechargePayTypes.getContext(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)), "Rch_Chong_type_Alipay");
            } else if ("707".equals(payParams[2])) {
                CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner).startRecharge(payParams[1], "action_rechargewapalipay");
                MobclickAgent.onEvent(CzRechargePayTypes.getContext(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)), "Rch_Chong_type_WapAlipay");
            } else if ("705".equals(payParams[2])) {
                // Codes 705 and 706 share the action "action_rechargeonline" and differ only in
                // their analytics event.
                MobclickAgent.onEvent(CzRechargePayTypes.getContext(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)), "foBankcardClick");
                CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner).startRecharge(payParams[1], "action_rechargeonline");
            } else if ("706".equals(payParams[2])) {
                MobclickAgent.onEvent(CzRechargePayTypes.getContext(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)), "foCreditClick");
                CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner).startRecharge(payParams[1], "action_rechargeonline");
            } else if ("800".equals(payParams[2])) {
                MobclickAgent.onEvent(CzRechargePayTypes.getContext(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)), "foWeiXinPayClick");
                CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner).startRecharge(payParams[1], "action_recharge_wei_xin");
            } else {
                // Fallback for any unlisted kind code. The card screen receives the account, goods
                // id, package description, promotion, price and all three payParams entries.
                Intent intent = new Intent();
                intent.putExtra("mAcount", CzRechargePayTypes.getAccount(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)));
                intent.putExtra("goodsid", CzRechargePayTypes.getGoodsId(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)));
                intent.putExtra("mPakDesc", CzRechargePayTypes.getPakDesc(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)));
                intent.putExtra("mPromotion", CzRechargePayTypes.getPromotion(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)));
                intent.putExtra("mPrice", CzRechargePayTypes.getPrice(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)));
                intent.putExtra("mPayType", payParams[1]);
                intent.putExtra("mPayKind", payParams[2]);
                intent.putExtra("mPayTypeDesc", payParams[0]);
                // operparam is added only when it is non-null, so the card screen gets no extra at
                // all rather than a null value.
                if (CzRechargePayTypes.getOperParam(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)) != null) {
                    intent.putExtra("operparam", CzRechargePayTypes.getOperParam(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)));
                }
                intent.setClass(CzRechargePayTypes.getContext(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)), CzRechargeKcCardActivity.class);
                CzRechargePayTypes.getContext(CzRechargePayTypes.PayTypeAdapter.getPayTypes(owner)).startActivity(intent);
            }
        }
    }

}
