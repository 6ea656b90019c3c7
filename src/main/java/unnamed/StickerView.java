/*
 * Shows one movable sticker picture: a StickerImageView with a full-size border image over it,
 * dragged through a MultiTouchListener, plus two outside layouts (contentLayout and controlLayout)
 * that carry the rotate, scale and move handles around it. On touch down the view snapshots those
 * layouts' margins and sizes and hides the handles. On touch up, or when a handle is released,
 * refreshLayout resizes and re-places the layouts around the sticker and shows the handles again
 * after a short delay. getComponentInfo and setComponentInfo save and restore the sticker's size,
 * position, rotation, color, opacity, lock mode and bitmap. setupHandles must run before the touch
 * callbacks, setBorderVisibility or refreshLayout, because those use contentLayout and
 * controlLayout without a null check.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sjh.profilephotomaker.R;

/**
 * Receives gesture callbacks from MultiTouchListener through the onTouch*2 methods, updates the
 * border and handle layouts, and forwards each event to the StickerListener if one is set.
 */
public class StickerView extends RelativeLayout implements MultiTouchListener.TouchCallbackListener {


    /**
     * Set once in the constructor and only returned by getStickerType within this class.
     */
    public final boolean stickerType;
    /**
     * Saved size in pixels, starting at 200dp; changed by the scale handle and by
     * setComponentInfo, and written out by getComponentInfo.
     */
    public int height;
    public StickerListener listener = null;
    /**
     * Defaults to 0 until setMaxHeight is called; with both limits at 0 the margin-shift branch in
     * refreshLayout runs on every call, since the computed sizes are always positive.
     */
    public int maxHeight;
    public int width;
    /**
     * Stored by setBgColor and returned by getBgColor; nothing in this class draws it.
     */
    public int bgColor = -1;
    public int maxWidth;

    //Animations for sticker
    public Animation showAnimation;
    /**
     * Gets a new AnimationListener on each removeWithAnimation call, replacing any earlier one.
     */
    public Animation removeAnimation;
    /**
     * 25dp in pixels; the size given to the handle params in init and the lower bound the scale
     * handle enforces on both sides.
     */
    public int minSize;

    //Widgets
    public LinearLayout contentLayout;
    public FrameLayout controlLayout;
    public ImageView borderImage;
    public StickerImageView stickerImage;
    /**
     * Only copied to and from ComponentInfo here.
     */
    public String drawableId;
    /**
     * The current picture; flip and flipVertical replace it, and getComponentInfo stores it.
     */
    public Bitmap bitmap;
    /**
     * Screen-space center of the sticker, captured on rotate-handle ACTION_DOWN and used as the
     * rotation pivot for the rest of the drag.
     */
    public float pivotX, pivotY;
    /**
     * Rotation minus the finger's starting angle, so the first move does not make the sticker jump
     * to the finger's angle.
     */
    public double angleOffset;
    public double touchAngle;
    public float centerX, centerY;
    /**
     * One shared instance; midPoint(MotionEvent) overwrites and returns it, so every caller holds
     * the same object.
     */
    public PointF midPoint = new PointF(); // Midpoint of the first two pointers
    @SuppressLint("ClickableViewAccessibility")
    public ImageView rotateHandle, moveHandle;
    public FrameLayout scaleHandleFrame;
    /**
     * Read from getRotation in init (0 for a new view) and replaced by the saved rotation in
     * setComponentInfo.
     */
    public float initialRotation;
    /**
     * "white" makes setComponentInfo apply imgColor as a color filter; any other value makes it
     * call setHueProg instead.
     */
    public String colorType = "white";
    /**
     * Size at scale-handle ACTION_DOWN; the base that the drag adds to and the source of the
     * aspect ratio kept while scaling.
     */
    public int startWidth;
    public int startHeight;

    /**
     * Sticker margins at scale-handle ACTION_DOWN, shifted by half the size change to keep the
     * sticker centered.
     */
    public int initLeftMargin;
    public int initTopMargin;
    public int initBottomMargin;
    public int initRightMargin;
    /**
     * Content and control layout geometry saved by onTouchDown2 and saveMarginsAndResize, and used
     * as the baseline in refreshLayout and resizeLayout.
     */
    public int contentLeftMargin;
    public int contentTopMargin;
    public int contentBottomMargin;
    public int contentRightMargin;

    /**
     * Snapshot of controlLayout taken only in onTouchDown2; saveMarginsAndResize refreshes the
     * content values but leaves these as they were.
     */
    public int controlLeftMargin;
    public int controlTopMargin;
    public int controlBottomMargin;
    public int controlRightMargin;
    public int controlWidth;
    public int controlHeight;
    public int contentWidth;
    public int contentHeight;
    /**
     * Stored and round-tripped through ComponentInfo.
     */
    public int hueProgress = 2;
    /**
     * rotateBy90 writes the new rotation here, and getComponentInfo saves it as the offset.
     */
    public float offsetX = 0;
    public float offsetY = 0;
    public double startRotation = 0.0;
    public double currentAngle = 0.0;
    /**
     * Tracks whether the sticker is selected; set by setBorderVisibility and
     * setHandlesVisibilityDelayed.
     */
    public boolean borderVisible = false;
    /**
     * Last color filter applied successfully by setColor.
     */
    public int imgColor = 0;

    /**
     * Opacity as a percentage; setRAlpha maps it to view alpha by dividing by 100, so 50 gives
     * 0.5.
     */
    public int opacity = 100;


    public Context context;
    /**
     * 1 means gestures are on; setComponentInfo turns them off for 2 and 0.
     */
    public int lockMode = 1;

    /**
     * Only returned by getShadow here.
     */
    public boolean shadowEnabled = true;

    /**
     * Stored by setColorPosition and returned by getColorPosition.
     */
    public int colorPosition = 0;




    /**
     * init runs before the context field is assigned, so init works from its parameter and
     * getContext() rather than this.context.
     */
    public StickerView(Context context, boolean stickerType) {
        super(context);
        this.stickerType = stickerType;
        this.init(context);

        this.context  = context;
    }


    /**
     * Measured width, which is 0 until the view has been laid out.
     */
    public int getLayoutWidth() {
        return getWidth();
    }

    public int getLayoutHeight() {
        return getHeight();
    }

    /**
     * Returns the view alpha in the range 0 to 1, unlike the percentage held in opacity.
     */
    public float getOpacity() {
        return this.stickerImage.getAlpha();
    }

    /**
     * Changes alpha only and leaves the opacity field alone, so getComponentInfo saves the value
     * last set by setRAlpha or setComponentInfo.
     */
    public void setOpacity(float alpha) {
        this.stickerImage.setAlpha(alpha);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init(Context context) {
        stickerImage = new StickerImageView(context);
        borderImage = new ImageView(context);

        // All three sizes are in pixels, converted from dp once here.
        minSize = ImageUtils.dpToPx(25);
        width = ImageUtils.dpToPx(200);
        height = ImageUtils.dpToPx(200);

        borderImage.setImageResource(R.drawable.border);

        // refreshLayout and resizeLayout read this params object's width and height as the sticker
        // size.
        this.setLayoutParams(new LayoutParams(width, height));

        LayoutParams rotateParams = new LayoutParams(minSize, minSize);
        rotateParams.addRule(ALIGN_PARENT_BOTTOM);
        rotateParams.addRule(ALIGN_PARENT_RIGHT);

        LayoutParams flipParams = new LayoutParams(minSize, minSize);
        flipParams.addRule(ALIGN_PARENT_TOP);
        flipParams.addRule(ALIGN_PARENT_LEFT);

        LayoutParams deleteParams = new LayoutParams(minSize, minSize);
        deleteParams.addRule(ALIGN_PARENT_TOP);
        deleteParams.addRule(ALIGN_PARENT_RIGHT);

        LayoutParams scaleParams = new LayoutParams(minSize, minSize);
        scaleParams.addRule(ALIGN_PARENT_BOTTOM);
        scaleParams.addRule(ALIGN_PARENT_LEFT);

        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The picture is added before the border, so the border draws above it.
        this.addView(stickerImage);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The 3-pixel margins inset the picture inside the border image, which fills the whole
        // view.
        params.setMargins(3, 3, 3, 3);
        stickerImage.setLayoutParams(params);
        stickerImage.setScaleType(ImageView.ScaleType.FIT_XY);

        borderImage.setLayoutParams(borderParams);
        borderImage.setScaleType(ImageView.ScaleType.FIT_XY);
        borderImage.setTag("border_iv");
        this.addView(borderImage);
        this.initialRotation = getRotation();

        //Animations
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
        AnimationUtils.loadAnimation(getContext(), R.anim.scale_zoom_out);
        removeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_zoom_in);


        //Touch event listener
        this.enableGestures(true, 1);

    }

    /**
     * The field is assigned before the call, so it holds the new bitmap even if
     * StickerImageView.setBitmap throws and the exception is swallowed.
     */
    public void setBitmap(Bitmap bitmap) {
        try{
            this.bitmap = bitmap;
            stickerImage.setBitmap(bitmap);
        }catch (Exception e){
        }
    }

    /**
     * Euclidean distance computed in double, then narrowed; for (0,0) and (3,4) it returns 5.
     */
    public float distance(float x1, float y1, float x2, float y2) {
        double x = (x1 - x2);
        double y = (y1 - y2);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Averages the first two pointers; with a null event or fewer than two pointers it gives
     * (0,0). It returns the shared midPoint field, not a new object.
     */
    public PointF midPoint(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            midPoint.set(0, 0); // Default to (0, 0) if there are not 2 or more points
            return midPoint;
        }
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        midPoint.set(x, y);
        return midPoint;
    }

    // Click event of sticker
    @Override
    public void onTouchClick2(View view) {
        if (SystemClock.elapsedRealtime() - ImageUtils.lastClickTime < 500){
            return;
        }
        ImageUtils.lastClickTime = SystemClock.elapsedRealtime();
        setBorderVisibility(true);
        if (listener != null) {
            listener.onTouchClick(view);
            refreshLayout(true);
        }
    }

    // Sticker touch up event
    @Override
    public void onTouchUp2(View view) {
        // The handles come back only if the border was showing, which keeps an unselected
        // sticker's handles hidden after a drag.
        boolean handeVisibility = borderImage.getVisibility() != View.GONE;
        refreshLayout(handeVisibility);
        if (listener != null) {
            listener.onTouchUp(view);
        }
    }

    /**
     * Does nothing, so the handle layouts do not follow the sticker during a gesture; onTouchUp2
     * realigns them through refreshLayout.
     */
    @Override
    public void onTouchMove2(View view) {
    }

    // Sticker Down event
    @Override
    public void onTouchDown2(View view) {
        // The listener runs first, before the layouts are reordered and the margins snapshotted.
        if (listener != null) {
            listener.onTouchDown(view);
        }

        // contentLayout is raised last, so it ends up above controlLayout.
        controlLayout.bringToFront();
        contentLayout.bringToFront();

        // These snapshots are the baseline that refreshLayout and resizeLayout subtract size
        // changes from when they shift margins.
        LayoutParams contentParams = (LayoutParams) contentLayout.getLayoutParams();
        contentLeftMargin = contentParams.leftMargin;
        contentTopMargin = contentParams.topMargin;
        contentBottomMargin = contentParams.bottomMargin;
        contentRightMargin = contentParams.rightMargin;
        contentWidth = contentParams.width;
        contentHeight = contentParams.height;

        LayoutParams controlParams = (LayoutParams) controlLayout.getLayoutParams();
        controlLeftMargin = controlParams.leftMargin;
        controlTopMargin = controlParams.topMargin;
        controlBottomMargin = controlParams.bottomMargin;
        controlRightMargin = controlParams.rightMargin;
        controlWidth = controlParams.width;
        controlHeight = controlParams.height;

        // Temporarily hide the handles while moving
        if (borderImage.getVisibility() == View.VISIBLE) {
            hideHandles();
        }
    }

    /**
     * Hides all three handles but forces the border visible, so the sticker stays marked as
     * selected while it is manipulated.
     */
    public void hideHandles() {

        // Only moveHandle and rotateHandle are null-checked; scaleHandleFrame is set with them in
        // setupHandles.
        if (moveHandle != null && rotateHandle != null ) {
            rotateHandle.setVisibility(GONE);
            scaleHandleFrame.setVisibility(GONE);
            moveHandle.setVisibility(GONE);
        }
        if (borderImage.getVisibility() == GONE) {
            borderImage.setVisibility(VISIBLE);
        }

    }

    public void setColorPosition(int position) {
        this.colorPosition = position;
    }

    public int getColorPosition() {
        return colorPosition;
    }

    /**
     * Returns this so calls can be chained.
     */
    public StickerView setStickerListener(StickerListener listener) {
        this.listener = listener;
        return this;
    }


    // Border Animations
    public void setBorderVisibility(boolean visibility) {
        this.borderVisible = visibility;

        controlLayout.bringToFront();
        contentLayout.bringToFront();

        if (visibility) {
            // The show animation plays only on the change from hidden to visible, so repeated
            // calls do not restart it.
            if (borderImage.getVisibility() != View.VISIBLE) {
                borderImage.setVisibility(View.VISIBLE);
                stickerImage.startAnimation(showAnimation);
            }
        } else {
            borderImage.setVisibility(View.GONE);
            if (moveHandle != null && rotateHandle != null ) {
                rotateHandle.setVisibility(GONE);
                moveHandle.setVisibility(GONE);
                scaleHandleFrame.setVisibility(GONE);
            }

        }
    }


    /**
     * Also changed by setHandlesVisibilityDelayed, not only by setBorderVisibility.
     */
    public boolean getBorderVisbilty() {
        return borderVisible;
    }


    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorTypee) {
        this.colorType = colorTypee;
    }



    /**
     * Does the same work as refreshLayout but does not end by calling saveMarginsAndResize.
     * saveMarginsAndResize calls this method, so that missing step is what stops the two from
     * calling each other without end.
     */
    public void resizeLayout(boolean borderVisibility) {

        LayoutParams contentParams = (LayoutParams) contentLayout.getLayoutParams();
        LayoutParams controlParams = (LayoutParams) controlLayout.getLayoutParams();

        int contentDifference;

        int contentLayoutSize;
        int controlSize;

        // Content is at least 60dp wide; controls are 26dp larger than the sticker, 13dp on each
        // side, which matches the 13dp offset applied in the posted runnable.
        contentLayoutSize = Math.max(getLayoutParams().width, BitmapLoader.dpToPx(getContext(), 60));
        controlSize = getLayoutParams().width + BitmapLoader.dpToPx(getContext(), 26);

        controlParams.width = getLayoutParams().width + BitmapLoader.dpToPx(getContext(), 26);
        controlParams.height = getLayoutParams().height + BitmapLoader.dpToPx(getContext(), 26);

        // Uses the measured height, not the params height, plus 80dp; with the 40dp upward offset
        // this leaves a 40dp band above and below the sticker.
        int finalHeight = getHeight();
        finalHeight = finalHeight + BitmapLoader.dpToPx(getContext(), 80);
        boolean smallWidth = false;


        // A side under 60dp marks the sticker as small, which shows the move handle.
        if (getLayoutParams().width < BitmapLoader.dpToPx(getContext(), 60) || getLayoutParams().height < BitmapLoader.dpToPx(getContext(), 60)) {
            smallWidth = true;
        }

        contentParams.width = contentLayoutSize;
        contentParams.height = finalHeight;


        // Shifts margins by half the growth on each side so the layouts stay centered: content
        // growing from 300 to 340 pixels lowers the left and right margins by 20.
        if (contentLayoutSize > maxWidth || finalHeight > maxHeight) {
            contentDifference = (contentLayoutSize - contentWidth) / 2;
            contentParams.leftMargin = contentLeftMargin - contentDifference;
            contentParams.topMargin = contentTopMargin - (finalHeight - contentHeight) / 2;
            contentParams.rightMargin = contentRightMargin - contentDifference;
            contentParams.bottomMargin = contentBottomMargin - (finalHeight - contentHeight) / 2;

            controlParams.leftMargin = controlLeftMargin - (controlSize - controlWidth) / 2;
            controlParams.topMargin = controlTopMargin - (getLayoutParams().height + BitmapLoader.dpToPx(getContext(), 26) - controlHeight) / 2;
            controlParams.rightMargin = controlRightMargin - (controlSize - controlWidth) / 2;
            controlParams.bottomMargin = controlBottomMargin - (getLayoutParams().height + BitmapLoader.dpToPx(getContext(), 26) - controlHeight) / 2;

        }
        contentLayout.setLayoutParams(contentParams);
        contentLayout.requestLayout();
        contentLayout.invalidate();

        controlLayout.setLayoutParams(controlParams);
        controlLayout.requestLayout();
        controlLayout.invalidate();

        // A small sticker's content is wider than the sticker, so it is moved left by half the
        // difference: a 100-pixel sticker with 150-pixel content moves left by 25.
        if (smallWidth) {
            float diff = contentLayoutSize - getWidth();
            contentLayout.setX(getX() - diff / 2);  // Center horizontally based on the sticker
        } else {
            contentLayout.setX(getX());  // Default positioning
        }


        boolean finalSmallWidth = smallWidth;
        // Posted so positions and rotation are read after the layout pass has applied the new
        // params.
        controlLayout.post(new Runnable() {
            @Override
            public void run() {
                // Position the handle layouts around the sticker
                contentLayout.setY(getY() - BitmapLoader.dpToPx(getContext(), 40));
                controlLayout.setX(getX() - BitmapLoader.dpToPx(getContext(), 13));
                controlLayout.setY(getY() - BitmapLoader.dpToPx(getContext(), 13));

                contentLayout.setRotation(getRotation());
                controlLayout.setRotation(getRotation());

                if (borderVisibility) {
                    if (finalSmallWidth) {
                        setHandlesVisibilityDelayed(View.VISIBLE, View.VISIBLE); // Show controlLayout, show moveHandle
                    } else {
                        setHandlesVisibilityDelayed(View.VISIBLE, View.GONE); // Show controlLayout, hide moveHandle
                    }
                }
            }
        });
    }


    /**
     * Realigns both handle layouts to the sticker's current size, position and rotation.
     * onTouchUp2, onTouchClick2, setupHandles and each handle's ACTION_UP call it.
     */
    public void refreshLayout(boolean borderVisibility) {

        LayoutParams contentParams = (LayoutParams) contentLayout.getLayoutParams();
        LayoutParams controlParams = (LayoutParams) controlLayout.getLayoutParams();

        int contentDifference;

        int contentLayoutSize;
        int controlSize;

        // Same result as Math.max in resizeLayout: the sticker width, but never less than 60dp.
        contentLayoutSize = getLayoutParams().width < BitmapLoader.dpToPx(getContext(), 60)
                ? BitmapLoader.dpToPx(getContext(), 60)
                : getLayoutParams().width;
        controlSize = getLayoutParams().width + BitmapLoader.dpToPx(getContext(), 26);

        controlParams.width = getLayoutParams().width + BitmapLoader.dpToPx(getContext(), 26);
        controlParams.height = getLayoutParams().height + BitmapLoader.dpToPx(getContext(), 26);

        // Measured height plus 80dp, so 40dp above and 40dp below the sticker once the layout is
        // moved up by 40dp.
        int finalHeight = getHeight() + BitmapLoader.dpToPx(getContext(), 80);
        boolean smallWidth = false;


        if (getLayoutParams().width < BitmapLoader.dpToPx(getContext(), 60) || getLayoutParams().height < BitmapLoader.dpToPx(getContext(), 60)) {
            smallWidth = true;
        }

        contentParams.width = contentLayoutSize;
        contentParams.height = finalHeight;


        // Margins shift only when the layouts exceed maxWidth or maxHeight. The offsets are taken
        // from the snapshot made in onTouchDown2 or saveMarginsAndResize, so one of those must
        // have run first.
        if (contentLayoutSize > maxWidth || finalHeight > maxHeight) {
            contentDifference = (contentLayoutSize - contentWidth) / 2;
            contentParams.leftMargin = contentLeftMargin - contentDifference;
            contentParams.topMargin = contentTopMargin - (finalHeight - contentHeight) / 2;
            contentParams.rightMargin = contentRightMargin - contentDifference;
            contentParams.bottomMargin = contentBottomMargin - (finalHeight - contentHeight) / 2;

            controlParams.leftMargin = controlLeftMargin - (controlSize - controlWidth) / 2;
            controlParams.topMargin = controlTopMargin - (getLayoutParams().height + BitmapLoader.dpToPx(getContext(), 26) - controlHeight) / 2;
            controlParams.rightMargin = controlRightMargin - (controlSize - controlWidth) / 2;
            controlParams.bottomMargin = controlBottomMargin - (getLayoutParams().height + BitmapLoader.dpToPx(getContext(), 26) - controlHeight) / 2;

        }
        contentLayout.setLayoutParams(contentParams);
        contentLayout.requestLayout();
        contentLayout.invalidate();

        controlLayout.setLayoutParams(controlParams);
        controlLayout.requestLayout();
        controlLayout.invalidate();

        if (smallWidth) {
            float diff = contentLayoutSize - getWidth();
            contentLayout.setX(getX() - diff / 2);  // Center horizontally based on the sticker
        } else {
            contentLayout.setX(getX());  // Default positioning
        }


        boolean finalSmallWidth = smallWidth;
        controlLayout.post(new Runnable() {
            @Override
            public void run() {
                // Position the handle layouts around the sticker
                contentLayout.setY(getY() - BitmapLoader.dpToPx(getContext(), 40));
                controlLayout.setX(getX() - BitmapLoader.dpToPx(getContext(), 13));
                controlLayout.setY(getY() - BitmapLoader.dpToPx(getContext(), 13));

                contentLayout.setRotation(getRotation());
                controlLayout.setRotation(getRotation());

                if (borderVisibility) {
                    if (finalSmallWidth) {
                        setHandlesVisibilityDelayed(View.VISIBLE, View.VISIBLE); // Show controlLayout, show moveHandle
                    } else {
                        setHandlesVisibilityDelayed(View.VISIBLE, View.GONE); // Show controlLayout, hide moveHandle
                    }
                }

                // Save margins after resizing if needed
                if (contentLayoutSize > maxWidth || finalHeight > maxHeight) {
                    saveMarginsAndResize(borderVisibility);
                }
            }
        });
    }


    /**
     * Sets borderVisible at once but changes the handles 100 ms later. new Handler() binds to the
     * calling thread's Looper, so this must be called from a thread that has one, such as the UI
     * thread.
     */
    public void setHandlesVisibilityDelayed(int handleVisibility, int moveHandleVisibility) {
        this.borderVisible = handleVisibility == View.VISIBLE;
        controlLayout.bringToFront();
        contentLayout.bringToFront();

        // Add a slight delay before making the handles visible again
        Handler handler = new Handler();
        // Each call posts its own runnable with no cancellation, so quick calls apply in order.
        // The border is made visible even when the handles are hidden.
        handler.postDelayed(() -> {
            // Show or hide the rotation, scale and move handles

            if (moveHandle != null && rotateHandle != null) {
                rotateHandle.setVisibility(handleVisibility);
                scaleHandleFrame.setVisibility(handleVisibility);
                moveHandle.setVisibility(moveHandleVisibility);
            }

            if (borderImage.getVisibility() == GONE) {
                borderImage.setVisibility(VISIBLE);
            }

        }, 100);
    }




    // setters and getter of sticker
    public int getImgColor() {
        return imgColor;
    }

    /**
     * imgColor is updated only if setColorFilter returns without throwing.
     */
    public void setColor(int color) {
        try {
            this.stickerImage.setColorFilter(color);
            imgColor = color;
        } catch (Exception e) {

        }

    }


    /**
     * Changes lockMode only; the touch listener stays as it is, whereas enableGestures changes
     * both.
     */
    public void setUnlocked(int m) {
        this.lockMode = m;
    }

    public int getLockorPLock() {
        return lockMode;
    }

    public String getDrawableId() {
        return drawableId;
    }

    /**
     * Fields are assigned before the view calls, so when an exception is caught and printed, the
     * fields set before the failing step keep their new values.
     */
    public void setComponentInfo(ComponentInfo info) {
        try {

            this.width = info.getWidth();
            this.height = info.getHeight();
            this.drawableId = info.getDrawableId();
            this.initialRotation = info.getRotation();
            this.offsetX = info.getOffsetX();
            this.offsetY = info.getOffsetY();
            this.imgColor = info.getImgColor();
            this.opacity = info.getOpacity();
            this.lockMode = info.getLockMode();
            info.getLeftMargin();
            info.getTopMargin();
            this.colorType = info.getColorType();
            this.hueProgress = info.getHueProgress();
            this.bitmap = info.getBitmap();
            this.stickerImage.setBitmap(bitmap);
            // The current params object is changed in place, so this assumes the view already has
            // layout params.
            this.getLayoutParams().width = width;
            this.getLayoutParams().height = height;
            this.setRAlpha(opacity);
            this.setRotation(initialRotation);
            this.setColorType(colorType);

            // "white" restores a color filter; any other colorType goes through setHueProg.
            if (colorType.equals("white")) {
                this.setColor(imgColor);
            } else {
                this.setHueProg(hueProgress);
            }

            // A lockMode other than 0, 1 or 2 leaves the touch listener as it was.
            if (lockMode == 1) {
                this.enableGestures(true, 1);
            } else if(lockMode == 2) {
                this.enableGestures(false, 2);
            }else if(lockMode == 0){
                this.enableGestures(false, 0);
            }

            // Position is restored last, after size and rotation.
            this.setX(info.getPosX());
            this.setY(info.getPosY());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the width and height fields rather than the measured size, and takes rotation from the
     * view. The casts need RelativeLayout params, as set in init.
     */
    public ComponentInfo getComponentInfo() {
        ComponentInfo info = new ComponentInfo();
        info.setPosX(this.getX());
        info.setPosY(this.getY());
        info.setWidth(this.width);
        info.setHeight(this.height);
        info.setDrawableId(this.drawableId);
        info.setImgColor(imgColor);
        info.setOpacity(opacity);
        info.setRotation(getRotation());
        info.setOffsetX(offsetX);
        info.setOffsetY(offsetY);
        info.setLockMode(lockMode);
        info.setLeftMargin(((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin);
        info.setTopMargin(((RelativeLayout.LayoutParams) getLayoutParams()).topMargin);
        info.setColorType(colorType);
        info.setHueProgress(hueProgress);
        info.setBitmap(bitmap);
        return info;
    }

    public int getHueProg() {
        return hueProgress;
    }

    public void setHueProg(int prog) {
    }



    /**
     * Maps a percentage to alpha: 100 gives 1.0 and 25 gives 0.25. opacity is updated only if
     * setAlpha succeeds.
     */
    public void setRAlpha(int opt) {
        try {
            this.stickerImage.setAlpha(opt / 100f);
            this.opacity = opt;
        } catch (Exception e) {

        }
    }

    public int getOpecitySticker() {
        return opacity;
    }


    public int getBgColor() {
        return bgColor;
    }

    /**
     * Stores the color and asks for a redraw.
     */
    public void setBgColor(int color) {
        bgColor = color;

        invalidate();
    }

    //Shadow enabled and disabled


    public boolean getShadow() {
        return shadowEnabled;
    }

    // Removes the sticker with a zoom animation
    public void removeWithAnimation() {

        //Removing sticker/////////////
        final ViewGroup parent = (ViewGroup) this.getParent();
        removeAnimation.setAnimationListener(new Animation.AnimationListener() {
            // Removal and onRemove happen when the animation starts, not when it ends.
            public void onAnimationStart(Animation animation) {

                parent.removeView(StickerView.this);

                if (listener != null) listener.onRemove();

            }

            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        stickerImage.startAnimation(removeAnimation);

        // Hide the border and action layout when removing sticker
        setBorderVisibility(false);

    }

    /**
     * Limit that refreshLayout and resizeLayout compare the content width against.
     */
    public void setMaxWidth(int width) {
        maxWidth = width;
    }

    public void setMaxHeight(int height) {
        maxHeight = height;
    }

    public boolean getStickerType() {
        return this.stickerType;
    }

    /**
     * Re-snapshots only the content layout's margins and size; the control baseline stays as
     * onTouchDown2 last recorded it.
     */
    public void saveMarginsAndResize(boolean visibilityStatus) {
        LayoutParams contentParams = (LayoutParams) contentLayout.getLayoutParams();
        // Store current margins
        contentLeftMargin = contentParams.leftMargin;
        contentTopMargin = contentParams.topMargin;
        contentBottomMargin = contentParams.bottomMargin;
        contentRightMargin = contentParams.rightMargin;
        contentWidth = contentParams.width;
        contentHeight = contentParams.height;
        resizeLayout(visibilityStatus);
    }

    // Rotate by 90

    public void rotateBy90() {
        float currentRotation = getRotation();
        float newRotation = currentRotation + 90f;
        setRotation(newRotation);
        contentLayout.setRotation(newRotation);
        controlLayout.setRotation(newRotation);

        this.offsetX = newRotation;
    }

    /**
     * Mirrors the picture left to right. The mirrored bitmap replaces bitmap, so getComponentInfo
     * saves it that way.
     */
    public void flip() {
        if (bitmap != null) {
            setBitmap(BitmapUtils.flip(bitmap, 1));
        }
    }

    // Mirrors the picture top to bottom, as flip() does left to right.
    public void flipVertical() {
        if (bitmap != null) {
            setBitmap(BitmapUtils.flip(bitmap, 2));
        }
    }

    /**
     * Returns true only when enabling. Each enable installs a new MultiTouchListener, dropping any
     * state the previous one held. Disabling removes touch handling from the sticker itself, but
     * the handle views keep their own listeners.
     */
    public boolean enableGestures(boolean enable, int mode) {
        if (enable) {
            lockMode = mode;
            MultiTouchListener multiTouchListener = new MultiTouchListener();
            multiTouchListener.setRotateEnabled(true);
            multiTouchListener.setOnTouchCallbackListener(this);
            this.setOnTouchListener(multiTouchListener);
            return true;
        } else {
            lockMode = mode;
            this.setOnTouchListener(null);
        }
        return false;
    }

    /**
     * onTouchClick follows the debounce in onTouchClick2; onRemove is called from
     * removeWithAnimation.
     */
    public interface StickerListener {
        void onTouchDown(View view);

        void onTouchClick(View view);

        void onTouchUp(View view);

        void onRemove();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupHandles(LinearLayout contentLayout, FrameLayout controlLayout, FrameLayout scaleHandleFrame, ImageView rotateHandle, ImageView moveHandle, boolean borderSTatus) {
        this.contentLayout = contentLayout;
        this.controlLayout = controlLayout;
        this.scaleHandleFrame = scaleHandleFrame;
        this.rotateHandle = rotateHandle;  // For rotation
        this.moveHandle = moveHandle;  // For moving

        boolean smallWidth = false;

        if (getLayoutParams().width < BitmapLoader.dpToPx(getContext(), 60) || getLayoutParams().height < BitmapLoader.dpToPx(getContext(), 60)) {
            smallWidth = true;
        }

        if (!smallWidth) {
            moveHandle.setVisibility(View.GONE);
        }

        // Only copies rotation right away; the runnable posted by refreshLayout sets it again
        // after layout.
        if (borderSTatus) {
            contentLayout.setRotation(getRotation());
            controlLayout.setRotation(getRotation());
        }

        refreshLayout(true);

        // controlLayout is raised last here, so it ends up above contentLayout, the opposite order
        // from onTouchDown2.
        contentLayout.bringToFront();
        controlLayout.bringToFront();
        rotateHandle.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hideHandles();
                    Rect rect = new Rect();
                    getGlobalVisibleRect(rect);
                    // Center of the visible rectangle in screen coordinates, the same space as
                    // getRawX and getRawY.
                    pivotX = rect.exactCenterX();
                    pivotY = rect.exactCenterY();
                    startRotation = getRotation();
                    // Angle from finger to pivot in degrees. With the sticker at 0 and the finger
                    // to the right of center, this is 180, so angleOffset is -180; moving the
                    // finger below center gives -90, and the rotation becomes -270, a 90-degree
                    // clockwise turn.
                    touchAngle = Math.atan2(pivotY - event.getRawY(), pivotX - event.getRawX()) * 180 / Math.PI;
                    angleOffset = startRotation - touchAngle;
                    break;
                case MotionEvent.ACTION_MOVE:
                    double tempTouchAngle = Math.atan2(pivotY - event.getRawY(), pivotX - event.getRawX()) * 180 / Math.PI;
                    currentAngle = tempTouchAngle;
                    setRotation((float) (angleOffset + tempTouchAngle));

                    contentLayout.setRotation((float) (angleOffset + tempTouchAngle));
                    controlLayout.setRotation((float) (angleOffset + tempTouchAngle));

                    this.invalidate();
                    this.requestLayout();
                    break;
                case MotionEvent.ACTION_UP:
                    // Realigns the layouts and shows the handles again once rotation ends.
                    refreshLayout(true);
                    break;
            }
            return true;
        });


        moveHandle.setOnTouchListener(new OnTouchListener() {
            // Offsets from the finger to the sticker (dx, dy), to contentLayout (h_x, h_y) and to
            // controlLayout (c_x, c_y).
            float dx, dy, h_y, h_x, c_x, c_y;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideHandles();
                        dx = getX() - event.getRawX();
                        dy = getY() - event.getRawY();
                        h_x = contentLayout.getX() - event.getRawX();
                        h_y = contentLayout.getY() - event.getRawY();
                        c_x = controlLayout.getX() - event.getRawX();
                        c_y = controlLayout.getY() - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Adding each stored offset to the finger position moves all three views
                        // together and keeps their relative placement.
                        float newX = event.getRawX() + dx;
                        float newY = event.getRawY() + dy;
                        setX(newX);  // Move the sticker
                        setY(newY);  // Move the sticker

                        contentLayout.setX(event.getRawX() + h_x);
                        contentLayout.setY(event.getRawY() + h_y);

                        controlLayout.setX(event.getRawX() + c_x);
                        controlLayout.setY(event.getRawY() + c_y);

                        break;
                    case MotionEvent.ACTION_UP:
                        refreshLayout(true);
                        break;
                }
                return true;
            }
        });

        scaleHandleFrame.setOnTouchListener((view, event) -> {
            float x = event.getRawX();
            float y = event.getRawY();
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hideHandles();
                    controlLayout.bringToFront();
                    contentLayout.bringToFront();

                    midPoint = midPoint(event);  // Calculate the midpoint between two points
                    distance(midPoint.x, midPoint.y, x, y);

                    // Measured size, so the sticker must have been laid out; the height-to-width
                    // ratio below divides by startWidth.
                    startWidth = getWidth();  // Start width on touch
                    startHeight = getHeight();  // Start height on touch

                    // Capture initial margins on touch down
                    initLeftMargin = layoutParams.leftMargin;
                    initTopMargin = layoutParams.topMargin;
                    initBottomMargin = layoutParams.bottomMargin;
                    initRightMargin = layoutParams.rightMargin;

                    // Remember where the drag started
                    centerX = x;
                    centerY = y;
                    // Inside the lambda this is the StickerView, so the callback snapshots the
                    // handle layouts and tells the listener the sticker was touched.
                    onTouchDown2(this);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Calculate the angle of the movement from the drag start
                    float newAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    if (newAngle < 0) {
                        newAngle += 360;
                    }

                    float deltaX = x - centerX;
                    float deltaY = y - centerY;

                    // Project the drag distance onto the sticker's rotated x axis
                    int projectionX = (int) (Math.sqrt(deltaX * deltaX + deltaY * deltaY) * Math.cos(Math.toRadians(newAngle - getRotation())));

                    // Growth is 1.5 times the projection, so 40 pixels from a 200x100 start gives
                    // 260 wide and, with the ratio kept, 130 tall.
                    int newWidth = (int) (projectionX * 1.5f) + startWidth;
                    float newHeight = newWidth * ((float) startHeight / startWidth); // Keep the aspect ratio

                    int roundedHeight = Math.round(newHeight);


                    // Ensure minimum width/height limits
                    if (newWidth > minSize && roundedHeight > minSize) {
                        layoutParams.width = newWidth;
                        layoutParams.height = roundedHeight;
                        // The saved size follows the new one.
                        width = newWidth;
                        height = roundedHeight;

                        // Keep center fixed by adjusting margins
                        layoutParams.leftMargin = initLeftMargin - (newWidth - startWidth) / 2;
                        layoutParams.topMargin = initTopMargin - (roundedHeight - startHeight) / 2;
                        layoutParams.rightMargin = initRightMargin - (newWidth - startWidth) / 2;
                        layoutParams.bottomMargin = initBottomMargin - (roundedHeight - startHeight) / 2;

                        // Apply the updated layout params
                        setLayoutParams(layoutParams);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // Realigns the handle layouts to the new size and shows the handles again.
                    refreshLayout(true);
                    break;
            }
            return true;
        });
    }


    /**
     * Delegates to the picture view.
     */
    public void stopImageAnimation() {
        stickerImage.stopImageAnimation();
    }

    public void startImageAnimation() {
        stickerImage.startImageAnimation();
    }

}
