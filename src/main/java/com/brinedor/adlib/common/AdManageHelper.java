/*
 * Sets up and drives ad loading and display across several ad platforms from a JSON configuration
 * array. init picks an event log and the DataStore, then parses the local config and passes it to
 * initAds. initAds empties the shared AdPool and reads each entry. An entry either builds an ad
 * through a per-platform manager created on first use, stores location settings in the DataStore,
 * or goes to an extension listener. Activity lifecycle calls are passed on to every manager
 * created so far and record the activity that show calls use. Each show or load call first passes
 * a per-location probability check and rebuilds an empty pool from the last config. It then uses
 * the first usable loaded ad and starts loading the ads that are not loaded.
 */
package com.brinedor.adlib.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brinedor.adlib.ADManager;
import com.brinedor.adlib.banner.BannerHelper;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.event.DefaultEventLog;
import com.brinedor.adlib.event.EventLog;
import com.brinedor.adlib.model.AdObject;
import com.brinedor.adlib.model.BannerAdObject;
import com.brinedor.adlib.model.InterstitialAdObject;
import com.brinedor.adlib.model.NativeAdObject;
import com.brinedor.adlib.model.VideoAdObject;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.platforms.PlatformManagerFactory;
import com.brinedor.adlib.platforms.PlatformManager;
import com.brinedor.adlib.ui.views.NativeAdViewFrame;
import com.brinedor.adlib.utils.AdPool;
import com.brinedor.adlib.utils.DataStore;
import com.brinedor.adlib.utils.EventUtil;
import com.brinedor.adlib.utils.jsonparse.JSONUtils;
import com.brinedor.adlib.utils.jsonparse.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManageHelper implements AdOption {
    /**
     * Kept so that a platform manager created later, during any initAds call, is initialised with
     * the same options as the first ones.
     */
    private InitOptions initOptions;
    /**
     * Holds at most one manager per platform value, because matchPlatformManager reuses a match
     * before creating one. The list is created here and only grows.
     */
    private List<PlatformManager> platformManagers= new ArrayList<>();
    private ExtendedConfigListener extendedConfigListener=null;
    /**
     * The last array passed to initAds, replayed by checkAdPool whenever the pool is found empty.
     */
    private JSONArray configData =null;
    private DataStore dataStore =null;
    /**
     * Set by onCreate and onResume and null before either runs. showInterstitial and
     * showBanner(String) display into it.
     */
    private Activity curActivity=null;

    private BannerHelper bannerHelper=new BannerHelper();

    /**
     * Must run before any show or load call, because isLocationValid reads dataStore, which stays
     * null until this method sets it.
     */
    public void init(ADManager adManager, InitOptions initOptions) {
        this.initOptions=initOptions;

        EventLog eventLog=initOptions.eventLog();
        // Falls back to the default logger when the options give none, so the manager always
        // receives a non-null event log.
        if(eventLog==null)eventLog=new DefaultEventLog();
        adManager.updateEventLog(eventLog);

        dataStore=DataStore.getInstance(initOptions.getContext());
        String jsonData= initOptions.localConfigData();

        try {
            // If the local config is not a valid JSON array, the error is only logged. configData
            // then stays null, so checkAdPool has nothing to rebuild from until initAds is called
            // directly.
            JSONArray localUserConfig = new JSONArray(jsonData);
            initAds(localUserConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            EventUtil.log("local ad config data is wrong"+ jsonData);
        }
    }

    /**
     * Finds a manager by comparing numeric platform values, or creates, registers and initialises
     * a new one. Being synchronized, two concurrent callers cannot both create a manager for the
     * same platform.
     */
    private synchronized PlatformManager matchPlatformManager(AdPlatform platform){

        for(PlatformManager platformManager : platformManagers){
            if(platformManager.getAdPlatform().getValue()==platform.getValue()){
                return platformManager;
            }
        }

        PlatformManager ret=PlatformManagerFactory.create(platform);
        // Added to the list before init runs, so the next config entry for this platform reuses
        // it.
        platformManagers.add(ret);
        ret.init(initOptions);

        return ret;
    }

    public Activity getCurActivity(){
        return curActivity;
    }

    @Override
    public void onCreate(Activity activity) {
        this.curActivity=activity;

        if(platformManagers==null)return;

        for(PlatformManager platformManager : platformManagers){
            platformManager.onCreate(activity);
        }

    }

    @Override
    public void onStart(Activity activity) {
        if(platformManagers==null)return;

        for(PlatformManager platformManager : platformManagers){
            platformManager.onStart(activity);
        }

    }

    @Override
    public void onResume(Activity activity) {
        this.curActivity=activity;


        if(platformManagers==null)return;

        for(PlatformManager platformManager : platformManagers){
            platformManager.onResume(activity);
        }

    }

    @Override
    public void onPause(Activity activity) {
        if(platformManagers==null)return;

        for(PlatformManager platformManager : platformManagers){
            platformManager.onPause(activity);
        }

    }

    @Override
    public void onStop(Activity activity) {
        if(platformManagers==null)return;

        for(PlatformManager platformManager : platformManagers){
            platformManager.onStop(activity);
        }

    }

    @Override
    public void onDestroy(Activity activity) {
        if(platformManagers==null)return;

        for(PlatformManager platformManager : platformManagers){
            platformManager.onDestroy(activity);
        }

    }

    /**
     * Asks the managers in creation order and stops at the first one that handles the back press;
     * later managers are not asked.
     */
    @Override
    public boolean onBackPressed(Activity activity) {

        if(platformManagers==null)return false;

        for(PlatformManager platformManager : platformManagers){
            if( platformManager.onBackPressed(activity) )return true;
        }
        return false;
    }

    @Override
    public void loadAd(String location) {
        checkAdPool();

        List<AdObject> adObjects = AdPool.getAdsOfLocation(location);

        if( adObjects==null )return;

        for(AdObject adObject : adObjects){
            adObject.loadAd();
        }

    }

    private boolean isLocationValid( String location){
        //即当场景显示概率值小于1时，说明有一定概率不显示广告,这里根据概率值进行一次随机判断
        float probability= dataStore.getLocationShowProbability(location);
        // A probability of 1 or more skips the random draw and always passes. With 0.3, a draw of
        // 0.5 exceeds it and the call is refused, so about 70% of calls are blocked.
        if( probability<1.0f && Math.random()>probability)return false;

        return true;
    }

    @Override
    public boolean showInterstitial(String location) {

        if(!isLocationValid(location))return false;

        checkAdPool();

        boolean hasShowed=false;

        List<InterstitialAdObject> adObjects = AdPool.getInterstitialAds(location);

        // Loaded ads are tried in pool order until one reports a successful show. If showAd
        // returns false, the next loaded ad is tried. Ads that are not loaded start loading for
        // later calls, even after one has been shown.
        for(InterstitialAdObject adObject : adObjects){
            if( adObject.isLoaded() ){
                if(!hasShowed && adObject.showAd(curActivity)){
                    hasShowed=true;
                }
            }else{
                adObject.loadAd();//当前广告尚未载入，开始载入
            }
        }

        return hasShowed;
    }

    @Override
    public boolean showBanner(String location) {

        if(!isLocationValid(location))return false;

        View view=null;

        checkAdPool();

        List<BannerAdObject> adObjects = AdPool.getBannerAds(location);

        // Only the first non-null banner view is kept, and later loaded ads are left untouched.
        // Every ad that is not loaded still starts loading.
        for(BannerAdObject adObject : adObjects){
            if( adObject.isLoaded() ){
                if(view==null){
                    view=adObject.getBanner(curActivity);
                }
            }else{
                adObject.loadAd();//当前广告尚未载入，开始载入
            }
        }

        if(view!=null){
            // Shown in the activity recorded by the last onCreate or onResume, not in one passed
            // by the caller.
            bannerHelper.showActivityBanner(curActivity,view);
            return true;
        }

        return false;
    }

    @Override
    public boolean showBanner(Context context, String location) {

        if(!isLocationValid(location))return false;

        View view=null;

        checkAdPool();

        List<BannerAdObject> adObjects = AdPool.getBannerAds(location);

        for(BannerAdObject adObject : adObjects){
            if( adObject.isLoaded() ){
                if(view==null){
                    view=adObject.getBanner(context);
                }
            }else{
                adObject.loadAd();//当前广告尚未载入，开始载入
            }
        }

        if(view!=null){
            bannerHelper.showBanner(context,view);
            return true;
        }

        return false;
    }


    @Override
    public void hideBanner(){

        bannerHelper.hideBanner();
    }

    @Override
    public void showNativeAd(String location, NativeAdDisplayHelper listener) {

        if(!isLocationValid(location))return;

        loadNativeAd(location, new NativeAdLoadListener() {
            @Override
            public void onLoaded(final NativeAdProxy nativeAdInfo) {
                if( listener==null) return;

                if(nativeAdInfo==null){
                    listener.onFailed(1,"no ad data");
                    return;
                }

               Context context= listener.getContext();

                if(context==null){
                    listener.onFailed(2,"context is null");
                    return;
                }

                // The listener chooses a view style for each platform, so one display helper can
                // style ads from different platforms differently.
                View view=nativeAdInfo.getDefaultView(context, listener.getViewStyle(nativeAdInfo.getAdPlatform()));
                if(view!=null){
                    listener.onViewPrepared( new NativeAdViewFrame(context,nativeAdInfo,view));
                }else{
                    listener.onFailed(0,"no ad view");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorDescr) {
                if( listener!=null)
                    listener.onFailed(errorCode,errorDescr);
            }
        });
    }


    @Override
    public void loadNativeAd(String location,  NativeAdLoadListener customerLoadListener) {

        if(!isLocationValid(location))return;

        boolean hasLoaded=false;

        checkAdPool();

        //监听是否返回成功或失败，并修改成台标志位，便于以后的判断
        final TempNativeAdLoadListener listener=new TempNativeAdLoadListener(customerLoadListener);

        List<NativeAdObject> adObjects = AdPool.getNativeAds(location);

        for(NativeAdObject nativeAdObject : adObjects){
            //要在load之前监听
            nativeAdObject.setLoadListener(listener);

            if(  nativeAdObject.isLoaded() && nativeAdObject.isCanShow() ){
                //如果没有使用过，则使用
                if( !hasLoaded ){
                    // A ready ad is consumed and delivered at once. This marks the wrapper as
                    // loaded, so later load completions from the other ads are dropped.
                    listener.onLoaded( nativeAdObject.consumeAd() );
                    hasLoaded=true;
                }
            }else{
                nativeAdObject.loadAd();//当前广告尚未载入，开始载入
            }
        }

    }


    @Override
    public boolean showVideoAd(String location, VideoAdPlayListener listener) {

        if(!isLocationValid(location))return false;

        boolean hasShowed=false;

        checkAdPool();

        List<VideoAdObject> adObjects = AdPool.getVideoAds(location);

        for(VideoAdObject adObject : adObjects){
            if( adObject.isLoaded() ){
                if(!hasShowed){
                    adObject.setPlayListener(listener);

                    adObject.playVideo();
                    hasShowed=true;
                }
            }else{
                adObject.loadAd();//当前广告尚未载入，开始载入
            }
        }

        return hasShowed;
    }

    private void checkAdPool(){
        // Rebuilds from the stored config only when the pool is empty, so a partly used pool is
        // left as it is.
        if( AdPool.isEmpty() && this.configData !=null){
            initAds(this.configData);
        }
    }

    /**
     * Replaces the whole pool. Entries are handled in order, and an entry that raises
     * JSONException, or whose ad kind is missing or unknown, is skipped without stopping the rest.
     */
    public void initAds(JSONArray userConfig){

        // Stored before clearing so that checkAdPool can later replay exactly this array.
        this.configData =userConfig;

        //添加之前先清空广告池
        AdPool.clearAdPool();

        int count=userConfig.length();
        for(int i=0;i<count;++i){
            try {
                JSONObject jsonObj=userConfig.getJSONObject(i);

                String key= JSONUtils.getString(jsonObj,"key",null);

                // Keys are matched ignoring case, so "AD" and "ad" both create ads.
                if(StringUtils.isEqualsIgnoreCase(key,"ad")){

                    String pf= JSONUtils.getString(jsonObj,"platform",null);
                    AdKind ak=AdKind.valueOf( jsonObj.getString("ad_kind"));
                    String paKind= JSONUtils.getString(jsonObj,"platform_ad_kind",null);

                    AdPlatform platform=AdPlatform.fromShortName(pf);
                    // Entries for the same platform share one manager; a new platform gets a
                    // manager created and initialised here.
                    PlatformManager platformManager=matchPlatformManager(platform);
                    platformManager.makeAd(jsonObj,ak,paKind);

                }else if(StringUtils.isEqualsIgnoreCase(key,"sys_location_probability")){

                    String location=  JSONUtils.getString(jsonObj,"location",null);
                    // Defaults to 1.0, so an entry without a probability means the location is
                    // always allowed.
                    float probability= (float) JSONUtils.getDouble(jsonObj,"probability",1.0);

                    if(location!=null){
                        dataStore.setLocationShowProbability(location, probability);
                    }
                }else if(StringUtils.isEqualsIgnoreCase(key,"sys_location_delay")){

                    String location=  JSONUtils.getString(jsonObj,"location",null);
                    // Defaults to 0. The value is only stored; this class never reads it back.
                    int delay= JSONUtils.getInt(jsonObj,"delay",0);

                    if(location!=null){
                        dataStore.setLocationShowDelay(location, delay);
                    }
                }else if(StringUtils.isEqualsIgnoreCase(key,"sys_baidu_config_json")){

                    String configJson=  JSONUtils.getString(jsonObj,"value",null);

                    if(configJson!=null){
                        dataStore.setBaiduConfigJson(configJson);
                    }

                }else{
                    //客户扩展部分，交给扩展配置监听处理
                    if(extendedConfigListener!=null){
                        // Entries with any other key are lost when no listener is set. Set the
                        // listener before init or initAds for it to see that config.
                        extendedConfigListener.dealCustomConfig(jsonObj);
                    }
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
            }

        }

    }

    public void setExtendedConfigListener(ExtendedConfigListener extendedConfigListener) {
        this.extendedConfigListener = extendedConfigListener;
    }

    /**
     * Wraps the caller's listener so that only the first onLoaded, from any of the location's ads,
     * is forwarded. Every onFailed is forwarded, including failures that arrive after a success.
     */
    class  TempNativeAdLoadListener implements NativeAdLoadListener {
        NativeAdLoadListener listener;
        private boolean isLoaded=false;

        public TempNativeAdLoadListener(NativeAdLoadListener listener) {
            this.listener = listener;
        }

        public void setLoaded(boolean loaded) {

            synchronized (this){
                isLoaded = loaded;
            }

        }

        @Override
        public void onLoaded(NativeAdProxy nativeAdInfo) {

            // The check and the set happen together under the lock, so only one of several
            // concurrent onLoaded calls gets past. Forwarding happens outside the lock.
            synchronized (this) {
                if (!isLoaded) {
                    isLoaded = true;
                } else {
                    return;
                }
            }

            if(listener!=null)
                listener.onLoaded(nativeAdInfo);
        }

        @Override
        public void onFailed(int errorCode, String errorDescr) {
            if(listener!=null)
                listener.onFailed(errorCode, errorDescr);
        }
    }

}
