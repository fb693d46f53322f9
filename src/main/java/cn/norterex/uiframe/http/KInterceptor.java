/*
 * Rewrites every outgoing request before it is sent: old path prefixes become /client/api, certain
 * Chinese words in the URL become ASCII codes, and the current user's token and a language header
 * are added.
 */
package cn.norterex.uiframe.http;

import cn.norterex.uiframe.manager.UserManager;

import org.song.http.framework.HttpException;
import org.song.http.framework.RequestParams;
import org.song.http.framework.ResponseParams;
import org.song.http.framework.ability.Interceptor;

public class KInterceptor implements Interceptor {
    @Override
    public ResponseParams intercept(Chain chain) throws HttpException {
        RequestParams params = chain.request();

        String newUrl = params.url()
                .replaceFirst("/member/api", "/client/api")
                .replaceFirst("/face/api", "/client/api")
                .replaceAll("乐钻", "LZ")
                .replaceAll("燃料SPA", "SPA")
                .replaceAll("活跃度", "ACTIVE")
        ;


        RequestParams.Builder build = params.newBuild(newUrl);
        build.header("token", UserManager.getUsers().getToken());
        build.header("Accept-Language", "zh-CN;q=0.8,zh;");

        // Exceptions pass through unchanged; any other Throwable is logged and turned into an
        // HttpException carrying its message.
        try {
            return chain.proceed(build.build());
        } catch (Exception e1) {
            throw e1;
        } catch (Throwable e) {
            e.printStackTrace();
            throw HttpException.Custom(e.getMessage());
        }
    }
}
