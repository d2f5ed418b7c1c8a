package com.ads.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadalor.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class WechatPay extends PayFlow {
    public WechatPay(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void startPay(Context context, Bundle bundle) {
        String prepayId = bundle.getString("prepay_id");
        String wx_key = bundle.getString("api_key");
        wx_key = PasswordCipher.decrypt(wx_key,AppConfig.KEY);
        String appId = bundle.getString("appid");
       LogUtil.info("wxdev","wx_key=<redacted>");
        
        String mchId = bundle.getString("mch_id");
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId, true);
        PayReq request = new PayReq();
        request.appId = appId;
        request.nonceStr = createNonceStr();
        request.packageValue = "Sign=WXPay";
        request.partnerId = mchId;
        request.prepayId = prepayId;
        
        long systime = System.currentTimeMillis();
        // Timestamp is whole seconds, e.g. 1234567 ms becomes "1234".
        request.timeStamp = "" + systime / 1000;
        // Signing must come after every field is set, because sign reads the values back from the
        // request.
        request.sign = sign(request,wx_key);
        msgApi.registerApp(appId);
        boolean bool = msgApi.sendReq(request);

        if (!bool) {
            Intent intent = new Intent(context, WXPayEntryActivity.class);
            intent.putExtra("message","未安装微信客户端");
            context.startActivity(intent);
        }
    }
   
   
    /**
     * Collects the request's non-empty fields under lowercase parameter names; the TreeMap orders
     * them by name, which fixes their order in the signed string. Empty fields, such as an unset
     * extData, are left out. A null request yields null.
     */
    private String sign(PayReq request,String key){
       if(request==null) return null;
       TreeMap<String,String> values = new TreeMap<String, String>();
       if(!TextUtils.isEmpty(request.appId))
          values.put("appid", request.appId);
      
      
       if(!TextUtils.isEmpty(request.extData))
          values.put("extdata", request.extData);
       if(!TextUtils.isEmpty(request.nonceStr))
          values.put("noncestr", request.nonceStr);
       if(!TextUtils.isEmpty(request.packageValue))
           values.put("package", request.packageValue);
       if(!TextUtils.isEmpty(request.partnerId))
          values.put("partnerid", request.partnerId);
       if(!TextUtils.isEmpty(request.prepayId))
          values.put("prepayid", request.prepayId);
       if(!TextUtils.isEmpty(request.timeStamp))
          values.put("timestamp", request.timeStamp);
       return buildSignString(values,key);
    }
    
    /**
     * Joins the sorted pairs as name=value& and appends key= plus the key, e.g.
     * appid=A&noncestr=N&package=P&partnerid=M&prepayid=R&timestamp=T&key=K, then encodes the
     * bytes.
     */
    private String buildSignString(TreeMap<String,String>  params,String key){
       
       StringBuilder tem =  new StringBuilder();
       for (Map.Entry<String, String> entry : params.entrySet()) {
           Object obj1 = entry.getKey();
           Object obj2 = entry.getValue();
           
           tem.append(obj1);
           tem.append('=');
           tem.append(obj2);
           tem.append('&');
       }
       tem.append("key=").append(key);
       
       // getBytes uses the platform's default charset.
       return PasswordEncoder.encode(tem.toString().getBytes());  
    }
   /**
    * Nonce is the encoded form of a random integer from 0 to 9999, written as decimal text.
    */
   private  String createNonceStr(){
      Random ran = new Random();
      int tem  = ran.nextInt(10000);
      String tem2 = String.valueOf(tem);
      
      return PasswordEncoder.encode(tem2.getBytes());
   }
}
