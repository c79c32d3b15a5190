/*
 * Stores the application instance in a static Context when it is created and exposes static
 * lookups that turn a resource name into a value. Each lookup passes mContext and the name to the
 * matching R method. bool, integer, dimen, anim, drawable, string, color and xml then read the
 * value through Resources. id, layout, style, array, raw and menu return that int unchanged.
 */
package com.lf.app;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import com.lf.tools.log.MyLogManager;
import com.mobi.tool.R;

public class App extends Application {
    /**
     * This is set only in onCreate. Helpers that call mContext.getResources() would throw
     * NullPointerException if used before the Application is created.
     */
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        MyLogManager.getInstance().initMobileMessage(this);
    }

    public static boolean bool(String name) {
        return mContext.getResources().getBoolean(R.bool(mContext, name));
    }

    public static int integer(String name) {
        return mContext.getResources().getInteger(R.integer(mContext, name));
    }

    public static float dimen(String name) {
        return mContext.getResources().getDimension(R.dimen(mContext, name));
    }

    public static XmlResourceParser anim(String name) {
        return mContext.getResources().getAnimation(R.anim(mContext, name));
    }

    public static int id(String name) {
        return R.id(mContext, name);
    }

    public static Drawable drawable(String name) {
        return mContext.getResources().getDrawable(R.drawable(mContext, name));
    }

    public static int layout(String name) {
        return R.layout(mContext, name);
    }

    public static int style(String name) {
        return R.style(mContext, name);
    }

    public static String string(String name) {
        return mContext.getResources().getString(R.string(mContext, name));
    }

    public static int array(String name) {
        return R.array(mContext, name);
    }

    public static int raw(String name) {
        return R.raw(mContext, name);
    }

    public static int color(String name) {
        return mContext.getResources().getColor(R.color(mContext, name));
    }

    public static XmlResourceParser xml(String name) {
        return mContext.getResources().getXml(R.xml(mContext, name));
    }

    public static int menu(String name) {
        return R.menu(mContext, name);
    }

}
