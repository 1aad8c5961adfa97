/*
 * A lazy singleton: the first getInstance call keeps its activity as the context for all later
 * resources and creates the cache, and later calls ignore their argument. getDrawable is the
 * single loading path, and every setter goes through it, so each view gets its own drawable over
 * one shared bitmap per name.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentero.framework.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the plug-in's images from its own resources ("images/" + name, through the class loader)
 * and keeps them in the BitmapCache. PayVerticalControl.onDestroyControl clears the cache and the
 * three statics.
 */
public final class ImageLoader {
    public static Context context;
    public static ImageLoader instance;
    public static BitmapCache imageCache;

    private ImageLoader() {
    }

    public static ImageLoader getInstance(Activity activity) {
        // Only the first caller's activity is kept. Once the statics are cleared, the next call
        // starts over with its own activity.
        if (instance == null) {
            context = activity;
            imageCache = new BitmapCache(new CacheConfig());
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * A new drawable of the named image, sharing the cached bitmap; null for "" or a missing image.
     */
    public Drawable getDrawable(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        LruCache cache = imageCache.cache;
        // cache can be null; then every call decodes the image afresh and nothing is stored.
        BitmapDrawable drawable = cache == null ? null : (BitmapDrawable) cache.get(name);
        if (drawable == null) {
            // Images are looked up by path on the plug-in's class path, not through Android
            // resource ids.
            InputStream in = ImageLoader.class.getClassLoader().getResourceAsStream("images/" + name);
            if (in == null) {
                LogUtil.e("ImageLoader", "no image " + name);
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            try {
                in.close();
            } catch (IOException e) {
                LogUtil.w("ImageLoader", "close " + name, e);
            }
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            if (cache != null) {
                cache.put(name, drawable);
            }
        }
        // newDrawable gives each caller a separate drawable whose bounds and state do not touch
        // the cached one, while the bitmap underneath is shared.
        return drawable.getConstantState().newDrawable(context.getResources());
    }

    public void setBackground(View view, String name) {
        view.setBackgroundDrawable(getDrawable(name));
    }

    public void setDrawable(View view, String name) {
        setBackground(view, name);
    }

    public void setImageBackground(ImageView view, String name) {
        setBackground(view, name);
    }

    public void setImage(ImageView view, String name) {
        view.setImageDrawable(getDrawable(name));
    }

    /**
     * Background by state: pressed (and checked, for a check box) shows the pressed image, disabled
     * the third, any other state the normal one. "" leaves that state without an image.
     */
    public void setStateBackground(View view, String normal, String pressed, String third) {
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so pressed wins over disabled and
        // the empty set, added last, catches everything else. Moving the empty set up would hide
        // the states after it.
        states.addState(new int[] {android.R.attr.state_pressed}, getDrawable(pressed));
        states.addState(new int[] {android.R.attr.state_checked}, getDrawable(pressed));
        states.addState(new int[] {-android.R.attr.state_enabled}, getDrawable(third));
        states.addState(new int[0], getDrawable(normal));
        view.setBackgroundDrawable(states);
    }

    public void setButtonBackground(TextView view, String normal, String pressed, String third) {
        setStateBackground(view, normal, pressed, third);
    }

    /** A menu entry: single line, light highlight while pressed; the text colour stays the caller's. */
    public void applyTextStyle(TextView textView) {
        StateListDrawable states = new StateListDrawable();
        // Only the pressed state has a drawable, so at rest the view has no background.
        states.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(0xFFD6E4F5));
        textView.setBackgroundDrawable(states);
        textView.setSingleLine();
    }
}
