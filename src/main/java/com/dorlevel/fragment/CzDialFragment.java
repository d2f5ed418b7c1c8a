package com.dorlevel.fragment;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.item.CzAdConfigItem;
import com.dorlevel.item.CzContactItem;
import com.dorlevel.netPhone.CzMainActivity;
import com.dorlevel.widgets.CallSetDialog;
import com.dorlevel.widgets.CzKeyboard;
import com.dorlevel.widgets.FragmentIndicator;
import com.ads.core.CallLogAdapter;
import com.ads.core.CallLogLoader;
import com.ads.core.LogUtil;
import com.ads.core.ContactResolver;
import com.ads.core.PrefsUtil;
import com.ads.core.AppConfig;
import com.ads.core.CallState;
import com.ads.core.ContactCache;
import com.ads.core.DialKeyboardInputBack;
import com.ads.core.DialAdClickListener;
import com.ads.core.DialPopAdClickListener;
import com.ads.core.DialShowKeyboardClickListener;
import com.ads.core.DialInputTouchListener;
import com.ads.core.DialActionReceiver;
import com.ads.core.DialCallLogReceiver;
import com.ads.core.DialPhoneReceiver;
import com.ads.core.DialMessageCallback;
import com.ads.core.DialShowAnimationListener;
import com.ads.core.DialHideAnimationListener;
import com.ads.core.DialScrollStateListener;
import com.ads.core.DialListScrollListener;
import com.ads.core.AdManager;
import com.ads.core.CallHelper;
import com.gl.v100.PhoneUtils;
import com.ads.core.DialAdapter;
import com.quadalor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 拨号盘界面
 */
public class CzDialFragment extends CzBaseFragment implements View.OnClickListener {
    private String TAG = CzDialFragment.class.getSimpleName();

    private View rootView;

    public EditText dialInput;
    private ListView contactList, callLogList;
    private ImageView navLeftImage, navRedImage; //显示广告图标
    private TextView localNameText; // 显示拨号盘联系人姓名
    private TextView titleBar;
    private CzKeyboard keyboard;
    private FragmentIndicator indicator;// 底部标签指示器
    CzKeyboard.InputBack inputBack = new DialKeyboardInputBack(this);
    private CallSetDialog callSetDialog; // 拨号方式设置弹窗
    private Animation showAnimation, hideAnimation; // 底部键盘动画
    private RelativeLayout navLeftLayout; // 左按钮
    private Intent openCallIntent, closeCallIntent;

    private Resources resources;

    private RelativeLayout smallTitleLayout; // 小标题栏
    private ImageView popImage; //悬浮图
    private ImageView popCloseImage; //悬浮框关闭
    private RelativeLayout popLayout; //悬浮框布局

    public static boolean dialShown = true; // 拨号盘显示
    public static boolean callLogShown = false; // 通话记录显示
    private static boolean keyboardShown = true; // 底部键盘显示
    public static boolean hasInput = false;


    public static DialAdapter dialAdapter = null;
    public static CallLogAdapter callLogAdapter;

    private CzMainActivity mainActivity;


    public static final char KEY_H = 'h';
    public static final char KEY_GREEN = 'g';
    public static final char KEY_K = 'k';
    public static final char KEY_V = 'v';
    public static final char KEY_J = 'j';


    private String callStateValue = "valid";
    String callState = "valid";
    private InputMethodManager inputMethodManager;
    private ProgressDialog progressDialog;

    public static final String EDIT_TEXT_NULL_ACTION = "RECEIVER_SET_EDITTECT_NULL";

    private static final char MSG_SHOW_DIALOG = '\u0001';
    private static final char MSG_SHOW_CONTACT_LIST = '\u0002';
    private static final char MSG_CLOSE_PROGRESS_DIALOG = '\u0003';
    private static final char MSG_LOAD_CALL_LOG = '\u00c8';
    private static final int DEFAULT_MODE = 0;
    private String pendingNumber = ""; // 进入拨号盘时待拨电话号码
    private DialTextWatcher textWatcher = null;
    private boolean initialized = false;

    public static Resources getFragmentResources(CzDialFragment fragment) {
        return fragment.resources;
    }

    public static CzKeyboard keyboardOf(CzDialFragment fragment) {
        return fragment.keyboard;
    }

    public static ListView getDialList(CzDialFragment fragment) {
        return fragment.contactList;
    }

    public static TextView getTitleBar(CzDialFragment fragment) {
        return fragment.titleBar;
    }

    public static boolean isKeyboardShown() {
        return keyboardShown;
    }

    public static ImageView getNavRedImage(CzDialFragment fragment) {
        return fragment.navRedImage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.info(TAG, "MainFragment------onCreateView(),...");
        return inflater.inflate(R.layout.cz_dial_layout, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (CzMainActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initFragment();
        LogUtil.info(TAG, "MainFragment------onActivityCreated(),...");
    }

    private void initFragment() {
        if (!initialized) {
            initialized = true;
            LogUtil.info(TAG, "MainFragment++++++init(),...");
            this.rootView = getView();

            if (getActivity() != null) {
                this.resources = getActivity().getResources();
                this.handler = new Handler(new DialMessageCallback(this));
                pendingNumber = activity.getIntent().getStringExtra("callNumber");// 待拨电话号码

                //判断通话记录数据是否为空
                if (ContactCache.callLogs.size() < 1) {
                    handler.sendEmptyMessage(MSG_LOAD_CALL_LOG);
                }

                setupViews();

                callSetDialog = new CallSetDialog(getActivity(), handler);
                callSetDialog.setCanceledOnTouchOutside(true);
            }
        }
    }

    /**
     * 初始化拨号盘界面
     */
    private void setupViews() {
        indicator = ((CzMainActivity) getActivity()).indicator;
        this.openCallIntent = new Intent("action_open_call_btn");
        this.closeCallIntent = new Intent("action_close_call_btn");

        titleBar = (TextView) rootView.findViewById(R.id.ll_title_bar);
        bindViews(rootView);
        dialInput.setInputType(InputType.TYPE_NULL);
        clearDialInput();

        /** 初始化联系人列表,用于在输入拨号盘时显示符合条件的联系人 */
        contactList = (ListView) rootView.findViewById(R.id.listview);
        callLogList = (ListView) rootView.findViewById(R.id.calllog_list);

        popImage = (ImageView) rootView.findViewById(R.id.dial_pop_img);
        popLayout = (RelativeLayout) rootView.findViewById(R.id.dial_pop_ll);
        popCloseImage = (ImageView) rootView.findViewById(R.id.dial_close_img);
        popCloseImage.setOnClickListener(this);

        /** 若有指定号码，则进入拨号盘后显示该号码 */
        if (!"".equals(CallState.dialNumber)) {
            String phoneNumber = PhoneUtils.getValidPhoneNumber(activity,CallState.dialNumber);
            /** 显示后清除指定号码 */
            if (phoneNumber != null) {
                dialInput.setInputType(InputType.TYPE_NULL);
                dialInput.setText(phoneNumber);
                dialInput.requestFocus();
                CallState.dialNumber = "";
            }
        }

        keyboard = (CzKeyboard) rootView.findViewById(R.id.cz_input_keyboard);
        keyboard.setInputKeyBoard(inputBack, dialInput);

        /** 拨号盘跟键盘切换动画  */
        if (showAnimation == null) {
            showAnimation = new TranslateAnimation(0f, 0f, 518.5F * CallState.screenScale, 0f);
            showAnimation.setDuration(300);
        }
        if (hideAnimation == null) {
            hideAnimation = new TranslateAnimation(0f, 0f, 0f, 518.5F * CallState.screenScale);
            hideAnimation.setDuration(300);
        }

        showAnimation.setAnimationListener(new DialShowAnimationListener(this));
        hideAnimation.setAnimationListener(new DialHideAnimationListener(this));

        titleBar = (TextView) rootView.findViewById(R.id.ll_title_bar);
        localNameText = (TextView) rootView.findViewById(R.id.localName);
        textWatcher = new DialTextWatcher();
        dialInput.addTextChangedListener(textWatcher);

        dialAdapter = new DialAdapter(activity);
        contactList.setAdapter(dialAdapter);

        //网络状态监听
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction("action_net_change");
        netFilter.addAction("action_no_network");
        netFilter.addAction("action_dial_phone");
        activity.registerReceiver(netReceiver, netFilter);

        //通话记录监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_loadcalllog_succ");
        filter.addAction(AppConfig.ACTION_LOADCALLLOG_SUCC);
        activity.registerReceiver(callLogReceiver, filter);

        //登录监听
        filter = new IntentFilter();
        filter.addAction(AppConfig.ACTION_LOGIN_OK);
        filter.addAction(AppConfig.ACTION_LOGIN_FAIL);
        filter.addAction(AppConfig.ACTION_LOGIN_ING);
        filter.addAction(AppConfig.ACTION_LOGIN_CLEAR);
        filter.addAction("com.vs.login.loading.dial");
        activity.registerReceiver(loginReceiver, filter);

        setupInputTouch();

        // 列表滚动监听
        contactList.setOnScrollListener(new DialScrollStateListener(this));
        callLogList.setOnScrollListener(new DialListScrollListener(this));

        keyboardShown = true;
        PrefsUtil.putBoolean(activity, "jkey_keybord_is_show", keyboardShown);

        if (ContactCache.callLogs.size() > 0) {// 已有通话记录时直接显示
            handler.sendEmptyMessage(MSG_SHOW_CONTACT_LIST);
        } else {
            ContactCache.load();
        }
    }


    /**
     * 加载拨号盘广告
     *
     * @param type  拨号盘广告
     * @throws Exception
     */

    public void loadAds(String type) throws Exception {
        RelativeLayout adLayout = (RelativeLayout) getView().findViewById(
                R.id.btn_nav_left);
        //广告点击
        navLeftImage = (ImageView) getView().findViewById(R.id.btn_nav_lift_img);

        navRedImage = (ImageView) getView().findViewById(R.id.btn_nav_lift_redimg);
        boolean redShown = PrefsUtil.getBoolean(activity, "JKEY_ADDATA_DIALPAGE_REDSHOW", false);

        //解析拨号盘广告
        ArrayList<CzAdConfigItem> adItems = AdManager.getInstance().parseAdItems(type);
        if (adItems.size() > 0) {
            if (redShown) {
                navRedImage.setVisibility(View.VISIBLE);
            } else {
                navRedImage.setVisibility(View.GONE);
            }
            CzAdConfigItem adConfigItem = adItems.get(0);
            AdManager.getInstance().loadAdImage(getActivity(), navLeftImage, adConfigItem.b);// 显示广告图标
            bindNavItemClick(getActivity(), adLayout, adConfigItem);//关联的事件
            adConfigItem = null;
            for (Iterator<CzAdConfigItem> iterator = adItems.iterator(); iterator.hasNext(); ) {
                CzAdConfigItem tmpitem = iterator.next();
                if (tmpitem.c.equals("pop")) {
                    adConfigItem = tmpitem;
                    break;
                }
            }
            String popSharedDataStamp = PrefsUtil.getString(activity, "JKEY_DIALPOP_STAMP");
            if (adConfigItem != null) {
                if (!TextUtils.isEmpty(adConfigItem.j) && !adConfigItem.j.equals(popSharedDataStamp)) {
                    PrefsUtil.putBoolean(activity, "JKEY_DIALPOP_SHOW", true);
                    PrefsUtil.putString(activity, "JKEY_DIALPOP_STAMP", adConfigItem.j);
                }
                if (PrefsUtil.getBoolean(activity, "JKEY_DIALPOP_SHOW", true)) {
                    popLayout.setVisibility(View.VISIBLE);
                    AdManager.getInstance().loadAdImage(getActivity(), popImage, adConfigItem.b);
                    bindPopClick(getActivity(), popLayout, adConfigItem);
                }
            }
        } else {
            adLayout.setVisibility(View.GONE);
            navRedImage.setVisibility(View.GONE);
        }
    }


    /**
     * 绑定按钮事件
     *
     * @param context
     * @param view
     * @param item
     */
    public void bindNavItemClick(Context context, View view, final CzAdConfigItem item) {
        if (item != null) {
            view.setOnClickListener(new DialAdClickListener(this, context, item));
        }
    }

    public void bindPopClick(Context context, View view, final CzAdConfigItem item) {
        if (item != null) {
            view.setOnClickListener(new DialPopAdClickListener(this, context, item, view));
        }
    }

    class DialTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (s.toString().length() < 1) {
                String dialMode = PrefsUtil.getString(activity, PrefsUtil.KEY_CALL_TYPE, AppConfig.DEFAULT_CALL_TYPE);
                String tipInfo = "";
                if ("0".equals(dialMode)) {
                    tipInfo = AppConfig.context.getString(R.string.manual_back);
                } else if ("1".equals(dialMode)) {
                    tipInfo = AppConfig.context.getString(R.string.manual_direct);
                } else if ("2".equals(dialMode)) {
                    tipInfo = "智能";
                } else if ("3".equals(dialMode)) {
                    tipInfo = AppConfig.context.getString(R.string.call_dial_my);
                }
                showStatus(tipInfo);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String inputNumber = s.toString();

            if (inputNumber.length() > 0 && !inputNumber.contains(resources.getString(R.string.title_dial))) {
                navRightLayout.setVisibility(View.VISIBLE);
                // 设置拨号盘右按钮为通讯录图标
                setNavRightIcon(R.drawable.add_contacts);
                navRightText.setText("");
                navLeftLayout.setVisibility(View.GONE);// 输入框内有输入值，左按钮则不显示
                titleBar.setVisibility(View.GONE);// 输入框内有输入值，则标题不显示
                callLogList.setVisibility(android.view.View.GONE);
            } else {
                navRightText.setCompoundDrawables(null, null, null, null);
                navLeftLayout.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
                callLogList.setVisibility(android.view.View.VISIBLE);
                ContactCache.dialList.clear();
                dialAdapter.notifyDataSetChanged();
                localNameText.setText("");
            }


        }

        @Override
        public void afterTextChanged(Editable editable) {
            String inputNumber = editable.toString();

            if (inputNumber.length() > 0) {
                LogUtil.info(TAG, inputNumber);
                dialAdapter.getFilter().filter(inputNumber); //根据号码过滤联系人
                indicator.isCallShow(true); // 刷新底部指示器
                hasInput = true;
                titleBar.setVisibility(View.GONE);// 输入框内有输入值，则标题不显示
            } else {
                indicator.isCallShow(false); // 刷新底部指示器
                hasInput = false;
                dialInput.setTextSize(28);
                titleBar.setVisibility(View.VISIBLE);// 输入框内没有输入值，则标题显示
            }
            if (inputNumber.length() > 1 && inputNumber.startsWith("1")) { // 判断是否是手机号
                if (inputNumber.length() > 7) {
                    handler.sendEmptyMessage(118);// 查询号码归属地
                }
            } else if (inputNumber.length() > 3 && inputNumber.startsWith("0")) { //判别是否是座机
                handler.sendEmptyMessage(118);// 查询号码归属地
            }
        }
    }

    /**
     * 更改键盘显示状态与改变Indicatior状态
     *
     * @param isFromTab
     */
    public void setKeyboardVisible(boolean isFromTab) {
        if (isFromTab) {
            String inputString = dialInput.getText().toString();
            // 已存在输入号码，键盘在谈出，隐藏，点击拨号盘tab时，键盘再次弹出
            if (!inputString.equals(resources.getString(R.string.title_dial)) && inputString.length() > 0) {
                activity.sendBroadcast(openCallIntent);
                indicator.isCallShow(true); // 刷新底部指示器
            }
            keyboardShown = true;
            mainActivity.postTabOpenState(keyboardShown);
            keyboard.startAnimation(showAnimation);
            PrefsUtil.putBoolean(activity, "jkey_keybord_is_show", keyboardShown);
        } else {
            activity.sendBroadcast(closeCallIntent);
            keyboardShown = false;
            mainActivity.postTabOpenState(keyboardShown);
            PrefsUtil.putBoolean(activity, "jkey_keybord_is_show", keyboardShown);
            keyboard.startAnimation(hideAnimation);
            indicator.isCallShow(false); // 刷新底部指示器
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_DIALOG:
                if ("valid".equals(callStateValue) && (getActivity() != null)) {
                    getActivity().showDialog(0);
                }
                break;
            case MSG_SHOW_CONTACT_LIST:
                // 加载已缓存通话记录列表
                CallLogLoader.load();
                callLogAdapter = new CallLogAdapter(activity);
                callLogList.setAdapter(callLogAdapter);
                callLogAdapter.notifyDataSetChanged();
                LogUtil.info(TAG, "CzPhoneCallHistory.callLogs.SIZE ===" + ContactCache.callLogs.size() + "   \nCzPhoneCallHistory.callLogViewList.size====" + ContactCache.callLogGroups.size());
                break;
            case MSG_CLOSE_PROGRESS_DIALOG:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;

            case 72:
                showStatus(msg.getData().getString("msgStr"));// 显示拨号模式
                break;

            case 103:
                Bundle indicatorData = msg.getData();
                int index = indicatorData.getInt("indicator");
                if (index == 0) {
                    boolean closeKeyboard = indicatorData.getBoolean("isopen");
                    setKeyboardVisible(closeKeyboard);
                } else {
                    clearDialInput();
                }
                break;


            case 0x68:
                // 网络状态变化
                if (!isNetworkAvailable()) {
                    showStatus(resources.getString(R.string.dial_no_login));
                }
                break;

            case MSG_LOAD_CALL_LOG:
                // 重新加载通话记录
                ContactCache.load();
                break;

            case 107:
                // 拨打电话
                callNumber();
                break;

            case 118:
                // 根据号码查询归属地
                String nameNumber = dialInput.getText().toString().replaceAll("-", "");
                if (nameNumber.length() > 3) { //长度大于3，则进行查询
                    String localName = ContactResolver.resolve(nameNumber, false, activity);
                    if (localName != null && !"".equals(localName)) {
                        localNameText.setText(localName);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (initialized) {
            PrefsUtil.putString(activity, "JKey_missed_call", "");
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(861927);
            // 初始化拨号盘可用
            clearDialInput();
            if (pendingNumber != null && !"".equals(pendingNumber)) {
                LogUtil.info("vsdebug", "号码:" + pendingNumber);
                dialInput.setText(pendingNumber);
                dialInput.setSelection(pendingNumber.length());
                activity.sendBroadcast(openCallIntent);
                pendingNumber = "";
            }
            titleBar.setClickable(true);
            if (titleBar.getVisibility() == View.VISIBLE) {
                LogUtil.info(TAG, "title = " + titleBar.getText().toString());
                contactList.setVisibility(View.GONE);
            } else {
                contactList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("vsdebug", "vsDialFragment--onPause");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("HomeExit", true);
    }

    /**
     * 发送底部标签切换消息
     *
     * @param isOpen 是否打开键盘
     * @param index  组件index号
     */
    public void sendIndicatorMessage(boolean isOpen, int index) {
        Message m;
        if (handler.obtainMessage() != null) {
            m = handler.obtainMessage();
        } else {
            m = new Message();
        }
        m.what = 103;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isopen", isOpen);
        bundle.putInt("indicator", index);
        m.setData(bundle);
        handler.sendMessage(m);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ContactCache.dialList.clear();
        callStateValue = "invalid";

        if (callLogReceiver != null) {
            activity.unregisterReceiver(callLogReceiver);
        }
        if (loginReceiver != null) {
            activity.unregisterReceiver(loginReceiver);
        }
        if (netReceiver != null) {
            activity.unregisterReceiver(netReceiver);
        }
    }


    @Override
    public boolean onBackKey(int keyCode, KeyEvent event) {
        LogUtil.info(TAG, "Fragment 退出");
        return super.onBackKey(keyCode, event);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 通话记录广播接收器
     */
    private BroadcastReceiver callLogReceiver = new DialCallLogReceiver(this);

    /**
     * 登录状态广播接收器
     */
    private BroadcastReceiver loginReceiver = new DialActionReceiver(this);


    /**
     * 网络状态及拨号广播接收器
     */
    private BroadcastReceiver netReceiver = new DialPhoneReceiver(this);

    @Override
    protected void bindViews(View v) {
        // 拨号盘键盘
        dialInput = (EditText) v.findViewById(R.id.sys_title_txt);
        navLeftLayout = (RelativeLayout) v.findViewById(R.id.btn_nav_left);
        navLeftText = (TextView) v.findViewById(R.id.btn_nav_left_tv);
        navRightLayout = (RelativeLayout) v.findViewById(R.id.btn_nav_right);
        navRightText = (TextView) v.findViewById(R.id.btn_nav_right_tv);
        titleLineLeft = (ImageView) v.findViewById(R.id.title_line_left);
        titleLineRight = (ImageView) v.findViewById(R.id.title_line_right);
        smallTitleLayout = (RelativeLayout) v.findViewById(R.id.small_title);
        navRightImage = (ImageView) v.findViewById(R.id.btn_nav_right_img);
        dialInput.setOnClickListener(new DialShowKeyboardClickListener(this));
        navRightText.setBackgroundResource(R.drawable.rectangular_img);

    }


    /**
     * 获取当前拨号盘输入的号码
     *
     * @return
     */
    public static String getCurrentDialNumber(CzDialFragment fragment) {
        return fragment.currentDialNumber();
    }

    private String currentDialNumber() {
        String number = "";
        String inputText = dialInput.getText().toString();
        if (inputText.equals(resources.getString(R.string.title_dial))) {
            dialInput.setText("");
        } else {
            contactList.setVisibility(View.GONE);
            number = inputText.trim();
        }
        return number;
    }


    /**
     * 拨号盘输入清除
     */
    public static void onDialInputCleared(CzDialFragment fragment) {
        fragment.clearDialInput();
    }

    private void clearDialInput() {
        dialInput.getText().clear();
        dialInput.setText("");
        activity.sendBroadcast(closeCallIntent); // 通知主面板隐藏拨打按钮
    }

    /**
     * 输入点击
     */
    private void setupInputTouch() {
        dialInput.setOnTouchListener(new DialInputTouchListener(this));

        //拨号盘拨打电话键盘问题，当有数字输入时，此处不使用系统键盘
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(dialInput.getWindowToken(), 0);
    }

    @Override
    public void onStop() {
        LogUtil.info("beifen", "stop");
        if (ContactCache.callLogGroups.size() > 0) {
            callLogAdapter.notifyDataSetChanged();
        }
        if (ContactCache.dialList.size() > 0) {
            dialAdapter.notifyDataSetChanged();
        }
        super.onStop();
    }


    protected boolean isNetworkAvailable() {
        return PhoneUtils.isLoggedIn(activity);
    }


    /**
     * 拨打电话
     */
    public void callNumber() {
        String callNumber = dialInput.getText().toString().replaceAll("-", "");
        callNumber = CallHelper.normalizePhoneNumber(callNumber);
        //输入号码
        if (callNumber.length() > 7 && ContactCache.dialList.size() > 0 && !"".equals(ContactCache.dialList.get(0).number)) {
            // 匹配到联系人
            String name;
            CzContactItem item = ContactCache.dialList.get(0);

            if (item.phoneNumbers.size() > 1) {
                try {
                    callNumber = CallHelper.queryContactNames(activity, callNumber).get(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //生成拨打电话的参数
            if (item.name != null && !item.name.equals("")) {
                name = item.name;
            } else {
                name = callNumber;
            }
            CallHelper.startCall(name, callNumber, item.simId, activity, null);
        } else {
            //不在联系人中
            if (callNumber.length() > 7) {
                boolean isValidNumber = PhoneUtils.isValidPhoneNumber(callNumber);
                if (isValidNumber) {
                    //启动拨打电话
                    CallHelper.startCall("", callNumber, ContactResolver.resolve(callNumber, false, activity), activity, null);
                } else {
                    Toast.makeText(activity, resources.getString(R.string.dial_phone_error2), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * 显示拨通设置
     */
    public void showCallTypeMenu() {
        MobclickAgent.onEvent(getActivity(),"Dail_callType_btn");
        callSetDialog.show();

    }

    @Override
    protected void onCallButtonClick() {
        super.onCallButtonClick();

        if(dialInput.getText().toString().length() > 0){
            //创建联系人
            CallHelper.openInsertContact(getActivity(),dialInput.getText().toString().trim());

        }else{
            //显示拨号方式设置
            showCallTypeMenu();
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dial_close_img:
                popLayout.setVisibility(View.GONE);
                break;
        }
    }
}
