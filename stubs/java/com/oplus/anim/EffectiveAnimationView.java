// Stand-in for the vendor animation library's animation view (an AppCompatImageView). It shows
// the drawable it is given, or a raw/asset resource when that decodes as an image (animation
// files are not rendered), and runs a progress clock: playAnimation / D() (resume) start it,
// cancelAnimation / m() (pause) stop it, setProgress moves it, isAnimating tells whether it runs.
package com.oplus.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

public class EffectiveAnimationView extends AppCompatImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private String animationName;
    private int animationResId;
    private String imageAssetsFolder;
    private float progress;

    public EffectiveAnimationView(Context context) {
        this(context, null);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> progress = (float) a.getAnimatedValue());
    }

    public void setAnimation(int rawRes) {
        animationResId = rawRes;
        animationName = null;
        try (InputStream in = getResources().openRawResource(rawRes)) {
            showImage(in);
        } catch (IOException | RuntimeException e) {
            setImageDrawable(null);
        }
    }

    public void setAnimation(String assetName) {
        animationName = assetName;
        animationResId = 0;
        try (InputStream in = getContext().getAssets().open(assetName)) {
            showImage(in);
        } catch (IOException e) {
            setImageDrawable(null);
        }
    }

    private void showImage(InputStream in) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public String getAnimationName() {
        return animationName;
    }

    public int getAnimationResId() {
        return animationResId;
    }

    public void setImageAssetsFolder(String folder) {
        imageAssetsFolder = folder;
    }

    public String getImageAssetsFolder() {
        return imageAssetsFolder;
    }

    public void playAnimation() {
        progress = 0f;
        animator.start();
    }

    /** Resumes the animation from its current progress. */
    public void D() {
        if (animator.isStarted()) {
            animator.resume();
        } else {
            animator.setCurrentFraction(progress);
            animator.start();
        }
    }

    /** Pauses the animation, keeping its progress. */
    public void m() {
        animator.pause();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning() && !animator.isPaused();
    }

    public void setProgress(float value) {
        progress = Math.max(0f, Math.min(1f, value));
        if (animator.isStarted()) {
            animator.setCurrentFraction(progress);
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
