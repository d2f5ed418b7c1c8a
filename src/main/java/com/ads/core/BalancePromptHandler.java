/*
 * Handles the balance-check reply on the looper it was created on, and either shows exactly one
 * prompt dialog or places the call with the saved details. Each dialog's two listeners receive
 * this handler and the dialog, and the second listener also receives the same call details, so the
 * call can still go out from the dialog.
 */
package com.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorlevel.widgets.CzBalanceDialog;
import com.dorlevel.widgets.CzRechargeDialog;

/**
 * Handles balance-check responses and gates dialing accordingly.
 */
class BalancePromptHandler extends Handler {
    /**
     * Keeps everything needed to place the call later, once the balance check replies.
     */
    private final Context context;
    private final String calledName;
    private final String calledNumber;
    private final String localName;
    private final String sourceTag;


    /**
     * @param context      current activity context
     * @param calledName   called display name
     * @param calledNumber called number
     * @param localName    local party name
     * @param sourceTag    source identifier
     */
    BalancePromptHandler(Context context, String calledName, String calledNumber, String localName, String sourceTag) {
        // All five values are fixed at construction, so each handler serves a single dial attempt.
        this.context = context;
        this.calledName = calledName;
        this.calledNumber = calledNumber;
        this.localName = localName;
        this.sourceTag = sourceTag;
    }

    @Override
    public void handleMessage(Message msg) {
        // Example: balance sufficient, balance-expiry true and its flag still true. The flag is
        // cleared and the expiry dialog is shown, and no call is placed here. On the next check
        // with the same preferences the flag is false, so the package check runs, and if that one
        // is also off, placeCall runs at once.
        switch (msg.what) {
            // 1234 is the balance-check result, and other messages are ignored. Prompts take
            // priority in this order: insufficient balance, balance expiring, package expiring;
            // otherwise the call goes through. The retry listeners call placeCall, not startCall,
            // so the balance is not checked again.
            case ApiRequest.MSG_SUCCESS:
                // The insufficient-balance prompt is shown on every check, unlike the two expiry
                // prompts, which clear their flags and appear once.
                if (PrefsUtil.getPref(context, "JKEY_BALANCE_INSUFFICIENT", false)) {
                    // 通知余额不足余额不足充值提示框
                    final CzRechargeDialog dialog = new CzRechargeDialog(context);
                    // Insufficient balance uses CzRechargeDialog with the recharge and retry
                    // listeners, while the two expiry prompts use CzBalanceDialog.
                    dialog.setText("余额不足", "您的当前余额不足，请尽快充值");
                    View.OnClickListener[] listeners = new View.OnClickListener[2];
                    listeners[0] = new RechargeConfirmListener(this, context, dialog);
                    listeners[1] = new RechargeRetryListener(this, dialog, calledName, calledNumber, localName,
                            context, sourceTag);
                    dialog.setListener(listeners[0], listeners[1]);
                    dialog.show();
                } else if (PrefsUtil.getPref(context, "JKEY_BALANCE_EXPIRED", false)
                        && PrefsUtil.getPref(context, "JKEY_BALANCE_EXPIRED_FLAG", true)) {
                    // 只提示一次
                    PrefsUtil.setPref(context, "JKEY_BALANCE_EXPIRED_FLAG", false);
                    // 余额到期提升框
                    final CzBalanceDialog dialog = new CzBalanceDialog(context);
                    // A missing flag preference reads as true, so the first check after the expiry
                    // preference turns on shows this prompt.
                    dialog.setText("余额到期提升", "你的余额快到期了，请尽快充值");
                    View.OnClickListener[] listeners = new View.OnClickListener[2];
                    listeners[0] = new BalanceCodeClickListener(this, context, dialog);
                    listeners[1] = new DialogShareClickListener(this, dialog, calledName, calledNumber, localName,
                            context, sourceTag);
                    dialog.setListener(listeners[0], listeners[1]);
                    dialog.show();
                } else if (PrefsUtil.getPref(context, "JKEY_PACKAGE_EXPIRED", false)
                        && PrefsUtil.getPref(context, "JKEY_PACKAGE_EXPIRED_FLAG", true)) {
                    // 只提示一次
                    PrefsUtil.setPref(context, "JKEY_PACKAGE_EXPIRED_FLAG", false);
                    // 套餐快要到期提升框
                    final CzBalanceDialog dialog = new CzBalanceDialog(context);
                    dialog.setText("话费套餐到期提醒", "你的话费套餐快到期了，请尽快充值");
                    View.OnClickListener[] listeners = new View.OnClickListener[2];
                    // The package prompt uses the Dismiss variants of the listeners, where the
                    // balance prompt uses BalanceCodeClickListener and DialogShareClickListener.
                    listeners[0] = new BalanceCodeDismissListener(this, context, dialog);
                    listeners[1] = new DialogShareDismissListener(this, dialog, calledName, calledNumber, localName,
                            context, sourceTag);
                    dialog.setListener(listeners[0], listeners[1]);
                    dialog.show();
                } else {
                    // Reached only when no prompt applies; it calls placeCall directly, the same
                    // call the retry listeners make.
                    CallHelper.placeCall(calledName, calledNumber, localName, context, sourceTag);
                }
                break;
            // Any other message code, including a failed check, does nothing, so no call is
            // placed.
            default:
                break;
        }
    }
}
