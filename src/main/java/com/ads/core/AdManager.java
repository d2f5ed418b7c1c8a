/*
 * Singleton that turns a JSON array of ads into CzAdConfigItem lists, shows their images and
 * handles clicks on them. parseAdItems is the shared entry point: showSplashAd, showFirstAd and
 * createAdViews each parse JSON, send image URLs to loadAdImage and attach listeners that call
 * back into handleAdClick. forType also stores a static type that AdClickListener reads when a
 * click happens.
 */
package com.ads.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorlevel.html.CzWebViewActivity;
import com.dorlevel.item.CzAdConfigItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.gl.v100.PhoneUtils;

public class AdManager {
    /**
     * Shared by every caller; holds the type from the latest forType call, or the empty string if
     * none has been made.
     */
    static String currentType = "";

    /**
     * Returns the same instance as getInstance, so a later forType call changes the type seen by
     * listeners created earlier.
     */
    public static AdManager forType(String type) {
        currentType = type;
        return InstanceHolder.instance;
    }
    public static AdManager getInstance(){
        return InstanceHolder.instance;
    }
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Caching both on disk and in memory lets images prefetched in parseAdItems be shown later
     * from cache.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .build();

    public ArrayList<CzAdConfigItem> parseAdItems(String expression) {
        ArrayList<CzAdConfigItem> czAdConfigItems = null;
        try {
            if (expression.length() > 0) {
                JSONArray into = new JSONArray(expression);
                czAdConfigItems = new ArrayList<>(into.length());
                for (int i = 0, count = into.length(); i < count; i++) {
                    JSONObject ad = (JSONObject) into.get(i);
                    if (ad == null) {
                        // A null element stops the loop, so elements after it are not read.
                        break;
                    }
                    CzAdConfigItem item = new CzAdConfigItem();
                    item.a = JsonUtil.getString(ad, "name");
                    item.b = JsonUtil.getString(ad, "img");
                    item.d = JsonUtil.getString(ad, "url");
                    item.i = JsonUtil.getString(ad, "target");
                    item.c = JsonUtil.getString(ad, "adtype");
                    item.h = JsonUtil.getString(ad, "flag");
                    item.e = JsonUtil.getString(ad, "start_time");
                    item.f = JsonUtil.getString(ad, "end_time");
                    item.g = JsonUtil.getString(ad, "des");
                    item.j = JsonUtil.getString(ad, "stamp");
                    czAdConfigItems.add(item);
                    // loadImageSync blocks the calling thread until the download finishes, so each
                    // http(s) image adds network time to this call; other image values are not
                    // prefetched.
                    if (item.b.contains("http://")
                            || item.b.contains("https://")) {
                        //此方法会将图片取自网络并且Disk存储到文件以及缓存到内存，方便之后取得更快。
                        this.imageLoader.loadImageSync(item.b,this.displayOptions);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return czAdConfigItems;
    }

    /**
     * Parses the JSON stored under the splash prefs key and uses only the first item; returns
     * false, leaving the view untouched, when nothing parses or that item's image is not an
     * http(s) URL.
     */
    public boolean showSplashAd(Context context, ImageView imageView) {

        ArrayList<CzAdConfigItem> adItems = this
                .parseAdItems(PrefsUtil.getString(context,
                        "jkey_splash_addata"));
        if (adItems != null && adItems.size() > 0) {
            String url = adItems.get(0).b;
            if (url.contains("http://") || url.contains("https://")) {
                this.loadAdImage(context, imageView, url);
                return true;
            }
        }
        return false;
    }

    public void bindClickListener(Context context, View view,
                                  CzAdConfigItem item) {
        // A null item leaves the view's existing click listener in place.
        if (item != null) {
            view.setOnClickListener(new AdClickListener(this, context,item));
        }
    }

    /**
     * Dispatches on the value read from the adtype key: "in" passes the target value to
     * PhoneUtils.openLink, "wap" opens the url in CzWebViewActivity, "web" hands the url to
     * UrlOpener; any other type, or a null item, does nothing.
     */
    public void handleAdClick(CzAdConfigItem item, Context context) {
        if (item != null) {
            if ("in".equals(item.c)) {
                PhoneUtils.openLink(context, item.i, item);
            } else if ("wap".equals(item.c)) {
                // 用WebView打开
                Intent toWeb = new Intent();
                String url = PhoneUtils.appendCommonParams(item.d, context);
                // The web view receives a three-element array: the ad name, an empty string and
                // the url with common parameters appended.
                String[] param = { item.a, "", url };
                toWeb.putExtra("AboutBusiness", param);
                toWeb.setClass(context, CzWebViewActivity.class);
                context.startActivity(toWeb);
            } else if ("web".equals(item.c)) {
                try {
                    UrlOpener.open(item.d, context);
                } catch (Exception e) {
                    // A failure to open the url is caught and shown as a long toast, so the click
                    // does not crash.
                    e.printStackTrace();
                    Toast.makeText(context, "打开失败！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Holder-class idiom: the JVM creates the instance once, when InstanceHolder is first
     * accessed, and class initialization makes that thread-safe.
     */
    static final class InstanceHolder {
        public static final AdManager instance = new AdManager();

        private InstanceHolder() {}
    }

    /**
     * adJson is parsed as the JSON itself, not as a prefs key. Returns the first item or
     * null. The image and click listener are set only when imageView is non-null.
     */
    public CzAdConfigItem showFirstAd(Context context, ImageView imageView,
                                      String adJson) {
        CzAdConfigItem item = null;
        ArrayList<CzAdConfigItem> adItems =
                this.parseAdItems(adJson);
        if (adItems != null && adItems.size() > 0) {
            item = adItems.get(0);
            if (imageView != null) {
                this.loadAdImage(context, imageView,
                        adItems.get(0).b);
                imageView
                        .setOnClickListener(new AdItemClickListener(this,
                                item, context));
            }
        }
        return item;
    }

    /**
     * adJson is the JSON string itself. If it is empty or fails to parse, parseAdItems
     * returns null and the list comes back empty.
     */
    public ArrayList<ImageView> createAdViews(Context context,
                                              String adJson) {
        ArrayList<ImageView> adImages = new ArrayList<ImageView>();
        ArrayList<CzAdConfigItem> adItems =
                this.parseAdItems(adJson);
        if (adItems == null) {
            return adImages;
        }
        for (CzAdConfigItem item : adItems) {
            ImageView imageView = new ImageView(context);
            this.loadAdImage(context, imageView, item.b);
            imageView.setOnClickListener(new AdViewClickListener(this, item,
                    context));
            adImages.add(imageView);
        }
        return adImages;
    }

    public void loadAdImage(Context context, ImageView view, String url) {
        // Only the exact suffixes .gif and .GIF go to Glide as animated GIFs, so "a.Gif" falls
        // through to ImageLoader. The GIF branch skips the empty-URL and null-view checks and
        // leaves the scale type unchanged.
        if (url.endsWith(".gif") || url.endsWith(".GIF")) {
            Glide.with(context).load(url).asGif().into(view);
        } else {
            if(!TextUtils.isEmpty(url)&&view!=null){
                this.imageLoader.displayImage(url, view,displayOptions);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }
}
