package app.util2;

import android.content.Context;

/**
 * 接口配置
 */
public class ApiConfig {

    /**
     * 图片地址前缀: the OSS access URL that OssConfigLoader stores as "IMG_URL" for the chosen
     * country, the image host until then.
     */
    public static String getImageBaseUrl(Context context) {
        return PreferenceUtils.getString(context, "IMG_URL", "http://img.shop.example/");
    }
}
