package org.song.http.framework.util;

// Stand-in for QSHttp's typed callback (org.song.http): the body is parsed by fastjson into the
// callback's type argument, a String is passed as it is.

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import org.song.http.framework.HttpException;
import org.song.http.framework.ResponseParams;
import org.song.http.framework.ability.HttpCallbackEx;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class QSHttpCallback<T> implements HttpCallbackEx {
    protected Activity activity;
    protected ResponseParams response;

    public QSHttpCallback() {
    }

    public QSHttpCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void onComplete(T t);

    @Override
    public void onSuccess(ResponseParams response) {
        this.response = response;
        T t;
        try {
            t = parserT(response.string());
        } catch (JSONException e) {
            onFailure(HttpException.Parser(e).responseParams(response));
            return;
        }
        onComplete(t);
    }

    @Override
    public void onFailure(HttpException e) {
        e.show();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public boolean isDestroy() {
        return activity != null && activity.isFinishing();
    }

    @SuppressWarnings("unchecked")
    protected T parserT(String text) throws JSONException {
        Type type = typeArgument();
        if (type == String.class) {
            return (T) text;
        }
        return JSON.parseObject(text, type);
    }

    /** The first type argument given in the class chain, e.g. X of new KCallback<X>(){}. */
    private Type typeArgument() {
        for (Class<?> c = getClass(); c != QSHttpCallback.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
        }
        return Object.class;
    }
}
