/*
 * Hosts a native ad inside a RelativeLayout. loadAd shows a shimmer placeholder, gives the
 * NativeAdLoader a listener, starts a 60-second refresh loop and registers a connectivity receiver
 * that reloads after network changes. Each loaded ad replaces the children with one of two
 * inflated layouts, chosen by the same flag that picked the shimmer, and fills its icon, headline,
 * body and other assets before notifying the RenderCallback. Height and margins are read only when
 * a child is added, so their setters belong before loadAd. The loader's release callback
 * unregisters the receiver and stops the refresh; detaching from the window destroys the loader.
 */
package com.ralrirex.googlead;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.sjh.profilephotomaker.R;

import unnamed.ConnectivityHelper;
import unnamed.ConnectivityReceiver;
import unnamed.NativeAdLoader;

public class GoogleNativeAdView extends RelativeLayout {
    /**
     * Used only when height is above 0: each child then gets MATCH_PARENT width, this height and
     * these margins; otherwise children are added with default params and the margins are ignored.
     */
    public int marginBottom;
    public int marginTop;
    public int marginLeft;
    public int marginRight;
    public int height;
    public RenderCallback callback;
    public NativeAdLoader adLoader;
    /**
     * Reposts itself every 60 seconds; it reads this field when it runs, so
     * removeCallbacks(refreshRunnable) in onRelease matches what is queued.
     */
    public Runnable refreshRunnable;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view.
     */
    public final Handler handler = new Handler();
    public ConnectivityHelper connectivityHelper;
    /**
     * Registered on the activity in loadAd and unregistered in onRelease.
     */
    public ConnectivityReceiver connectivityReceiver = null;
    /**
     * Set by loadAd; addShimmer inflates with it, so it must be set before a shimmer is added.
     */
    public Activity activity;


    public interface RenderCallback {
        void onAdRendered();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * Adds a placeholder only when both connectivity checks report the device online and the
     * container is still empty, so it never stacks on a rendered ad or an earlier shimmer. It is
     * inflated without a parent, so only the params built here or addView's defaults apply.
     */
    public final void addShimmer(boolean isBannerAd) { // Shimmer setup
        if (!this.connectivityHelper.isOffline()) {
            if (this.getChildCount() == 0) { // Only when no view has been added yet
                if (ConnectivityReceiver.isNetworkAvailable(getContext())) {
                    View shimmerView;
                    if (isBannerAd) {
                        shimmerView = activity.getLayoutInflater().inflate(R.layout.shimmer_banner_ly, null);
                    } else {
                        shimmerView = activity.getLayoutInflater().inflate(R.layout.shimmer_large_ly, null);
                    }
                    if (height > 0) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                height // Height of the shimmer view
                        );
                        layoutParams.leftMargin = marginLeft;
                        layoutParams.topMargin = marginTop;
                        layoutParams.rightMargin = marginRight;
                        layoutParams.bottomMargin = marginBottom;
                        this.addView(shimmerView, layoutParams);
                    } else {
                        this.addView(shimmerView);
                    }
                }
            }
        }
    }

    public final void initConnectivityHelper(Context context) {
        connectivityHelper = new ConnectivityHelper(context);
    }

    /**
     * The only constructor takes XML attributes; it creates connectivityHelper, which addShimmer
     * and pause use without a null check.
     */
    public GoogleNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConnectivityHelper(context);
    }

    /**
     * Clears the shimmer or any previous ad, inflates google_unified_native_ad and registers its
     * asset views before filling them. Each id looked up must exist in that layout, since the
     * results are used without null checks. A missing icon is hidden with GONE, while body, rating
     * and price use INVISIBLE and keep their space.
     */
    public void renderUnifiedAd(NativeAd nativeAd) { // Renders the unified ad.
        if (nativeAd != null) {
            this.removeAllViews();
// Inflate and set up the main NativeAdView layout
            NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.google_unified_native_ad, this, false);
            if (height > 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, // Width
                        height // Height
                );
                layoutParams.leftMargin = marginLeft;
                layoutParams.topMargin = marginTop;
                layoutParams.rightMargin = marginRight;
                layoutParams.bottomMargin = marginBottom;
                this.addView(nativeAdView, layoutParams);
            } else {
                this.addView(nativeAdView);
            }

            // tempView is hidden and the call-to-action button shown; its text is set from
            // getCallToAction with no null branch.
            View adView = nativeAdView.findViewById(R.id.tempView);
            View cta = nativeAdView.findViewById(R.id.unified_call_to_action_view);
            cta.setVisibility(View.VISIBLE);
            adView.setVisibility(View.GONE);
            ImageView imageView = (ImageView) nativeAdView.findViewById(R.id.unified_app_icon_view);
            imageView.setBackground(null);
            nativeAdView.setIconView(imageView);
            View headlineView = nativeAdView.findViewById(R.id.unified_headline_view);
            headlineView.setBackground(null);

            nativeAdView.setHeadlineView(headlineView);
            View adStars = nativeAdView.findViewById(R.id.unified_ad_stars);
            adStars.setBackground(null);
            nativeAdView.setStarRatingView(adStars);
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.unified_ad_body));
            nativeAdView.setCallToActionView(cta);
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.unified_ad_price));
            // Populate the NativeAdView with data
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon != null) {
                Drawable iconDrawable = icon.getDrawable();
                if (iconDrawable != null) {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(iconDrawable);
                } else {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                }
            } else {
                nativeAdView.getIconView().setVisibility(View.GONE);
            }
            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (nativeAd.getBody() == null) {
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            }
            if (nativeAd.getStarRating() == null) {
                nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getPrice() == null) {
                nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
            }
            // The body may wrap to two lines only when neither a rating nor a price is present;
            // otherwise it gets one.
            if (nativeAd.getStarRating() == null && nativeAd.getPrice() == null) {
                ((TextView) nativeAdView.getBodyView()).setMaxLines(2);
            } else {
                ((TextView) nativeAdView.getBodyView()).setMaxLines(1);
            }
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
// Set the NativeAd to the NativeAdView
            nativeAdView.setNativeAd(nativeAd);
            // The callback fires only after a non-null ad has been bound.
            if (callback != null) {
                callback.onAdRendered();
            }
        }
    }

    /**
     * Same flow with the admob_unified layout, which adds a MediaView and registers no rating or
     * price view; here the call-to-action is hidden with INVISIBLE when the ad has none.
     */
    public void renderAdmobAd(NativeAd nativeAd) { // Renders the admob ad
        if (nativeAd != null) {
            this.removeAllViews();
// Inflate and set up the main NativeAdView layout
            NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.admob_unified, this, false);
            if (height > 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, // Width
                        height // Height
                );
                layoutParams.leftMargin = marginLeft;
                layoutParams.topMargin = marginTop;
                layoutParams.rightMargin = marginRight;
                layoutParams.bottomMargin = marginBottom;
                this.addView(nativeAdView, layoutParams);
            } else {
                this.addView(nativeAdView);
            }

            MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.ad_media);
            mediaView.setBackground(null);
            nativeAdView.setMediaView(mediaView);
            View icon = nativeAdView.findViewById(R.id.ad_app_icon);
            icon.setBackground(null);
            View headline = nativeAdView.findViewById(R.id.ad_headline);
            headline.setBackground(null);
            nativeAdView.setIconView(icon);
            nativeAdView.setHeadlineView(headline);
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.unified_ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            // Populate the NativeAdView with data
            NativeAd.Image icon1 = nativeAd.getIcon();
            if (icon1 != null) {
                Drawable iconDrawable = icon1.getDrawable();
                if (iconDrawable != null) {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(iconDrawable);
                } else {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                }
            } else {
                nativeAdView.getIconView().setVisibility(View.GONE);
            }
            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (nativeAd.getBody() == null) {
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            }
            if (nativeAd.getCallToAction() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
// Set the NativeAd to the NativeAdView
            nativeAdView.setNativeAd(nativeAd);
            if (callback != null) {
                callback.onAdRendered();
            }
        }
    }

    /**
     * Each tick reloads only while the activity is alive and its window's root view is shown, but
     * reposts itself in every case, so the loop keeps running while hidden until onRelease removes
     * it. The first tick comes 60 seconds after scheduling.
     */
    public final void scheduleRefresh() { // Refresh logic
        refreshRunnable = () -> {
            if (activity != null && !activity.isDestroyed() &&
                    activity.getWindow().getDecorView().getRootView().isShown()) {
                if (adLoader != null) {
                    adLoader.loadAd();
                }
            }
            handler.postDelayed(refreshRunnable, 60000); // Re-schedule after 60 sec
        };
        handler.postDelayed(refreshRunnable, 60000); // 60 sec interval
    }


    /**
     * z selects the banner shimmer and the unified layout when true, the large shimmer and the
     * admob layout when false. activity is stored before addShimmer needs it, and the listener is
     * set before the refresh loop or the receiver can ask the loader to load; no load is requested
     * directly here. Any exception during setup is printed and swallowed, leaving the view as far
     * as setup got.
     */
    public void loadAd(Activity activity1, NativeAdLoader nativeAdLoader, boolean z) { // Function to initialize the NativeAdView
        this.activity = activity1;
        try {
            addShimmer(z);
            adLoader = nativeAdLoader;
            nativeAdLoader.setListener(new NativeAdLoader.LoaderListener() {
                @Override
                public void onAdLoaded(NativeAd nativeAd) { // Advertisement loaded
                    try {
                        if (nativeAd != null) {
                            if (z) { //Render UnifiedNativeAd
                                renderUnifiedAd(nativeAd);
                            } else {//Render AdmobNativeAd
                                renderAdmobAd(nativeAd);
                            }
                        } else {
                            // A null ad collapses the view only when offline; otherwise the
                            // current children stay. The height is changed in place on the
                            // existing layout params, and the connectivity receiver later makes
                            // the view visible again.
                            if (connectivityHelper.isOffline()) {
                                setVisibility(View.GONE);
                                removeAllViews();
                                getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                invalidate();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRelease(boolean isReleased) { // Disconnect the receiver and remove callbacks
                    // Runs only for a true flag; exceptions from unregistering or removing
                    // callbacks are ignored.
                    if (isReleased) {
                        try {
                            if (connectivityReceiver != null) {
                                getContext().unregisterReceiver(connectivityReceiver);
                            }
                            handler.removeCallbacks(refreshRunnable);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
            scheduleRefresh();
            // After a connectivity change, while the activity is shown, the view is made visible
            // and, if the loader holds no ad, its children are cleared before addShimmer, which
            // adds only into an empty container, and a reload is requested.
            connectivityReceiver = new ConnectivityReceiver (() -> { // Reload when connectivity changes
                if (activity1 != null && !activity1.isDestroyed() &&
                        activity1.getWindow().getDecorView().getRootView().isShown()) {
                    setVisibility(View.VISIBLE);
                    if (adLoader != null && !adLoader.isLoaded()) { // Ad not loaded
                        removeAllViews();// Remove all views, add placeholder, and attempt reload
                        addShimmer(z);
                        adLoader.loadAd();
                    }
                }
            });
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            activity1.registerReceiver(connectivityReceiver, intentFilter); // Register receiver
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes pause to the loader unless connectivityHelper reports offline; exceptions are printed
     * and swallowed.
     */
    public void pause() {
        if (!connectivityHelper.isOffline()) {
            try {
                if (adLoader != null) {
                    adLoader.pause();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the loader is destroyed here; the refresh post and the receiver are cleared in
     * onRelease.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (adLoader != null) {
                adLoader.destroy();
            }
        } catch (Exception ignored) {
        }
    }

    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }
}
