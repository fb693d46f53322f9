/*
 * Exposes a method to page JavaScript that writes the received HTML to the debug log.
 */
package cn.norterex.uiframe.fragment.container.web;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class InJavaScriptLocalObj {

    @JavascriptInterface
    public void getSource(String html){
        Log.d("html=",html);
    }

}
