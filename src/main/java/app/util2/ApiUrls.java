/*
 * Holds the server base addresses and the relative endpoint paths as string constants, with no
 * logic. The paths have no leading slash, and apiUrl and mobileApiUrl end with one, so plain
 * concatenation such as apiUrl + getPostByIdPath forms a complete address; siteUrl also ends with
 * a slash, while mobileHostUrl does not.
 */
package app.util2;

/**
 * Api地址
 */
public class ApiUrls {

    /**
     * 主地址
     */
    public static final String siteUrl = "https://www.shop.example/";

    /**
     * Api地址
     */
    public static final String apiUrl = "https://www.shop.example:446/api/";

    /**
     * Mobile Api地址
     */
    public static final String mobileApiUrl = "https://mobile.shop.example:446/";
    /**
     * Unlike mobileApiUrl, this value has no port and no trailing slash, so a path joined to it
     * needs its own separator.
     */
    public static final String mobileHostUrl = "https://mobile.shop.example";

    public static final String selectPostToProductListPath = "post/selectPostToProductList";

    /**
     * The value spells ID in capitals while the constant name uses Id; the string, not the name,
     * holds the exact case.
     */
    public static final String getPostByIdPath = "post/getPostByID";

    public static final String selectPostPath = "post/selectPost";

    public static final String selectPostToProductPath = "post/selectPostToProduct";

    public static final String selectProductActivityToProductPath = "productActivity/selectProductActivityToProduct";

    public static final String addPostToProductPath = "post/addPostToProduct";

    public static final String insertProductActivityToProductPath = "productActivity/insertProductActivityToProduct";

    /** 我的钱包 */

    public static final String selectSloganAndProfitPath = "member/selectSloganAndProfit";

    /** 支付设置 */

    public static final String selectMemberPayConfigPath = "memberPayConfig/selectMemberPayConfig";

    /**
     * The read and save paths for the same settings share the memberPayConfig prefix and differ
     * only in the verb.
     */
    public static final String saveMemberPayConfigPath = "memberPayConfig/saveMemberPayConfig";

    /** 店铺设置 */

    public static final String selectMemberShopConfigPath = "memberShopConfig/selectMemberShopConfig";

    /** 首页设置 */

    public static final String getHomeSettingByMemberIdPath = "home/getHomeSettingByMemberID";

    public static final String saveHomeSettingPath = "home/saveHomeSetting";

    public static final String selectActivityAndClassificationSettingPath = "home/selectActivityAndClassificationSetting";

    /** 店铺设置 */

    public static final String saveMemberShopConfigPath = "memberShopConfig/saveMemberShopConfig";

    /**
     * 获取行政区划代码数据
     */
    public static final String getAllAddressCodeDataPath = "common/getAllAddressCodeData";

    /**
     * 获取国家信息
     */
    public static final String selectCountryPath = "common/selectCountry";

    /**
     * 获取海外存储配置信息
     */
    public static final String getOssBucketInfoPath = "common/getOssBucketInfo";

    public static final String getOssCountryListPath = "common/getOssCountryList";

    public static final String getCountryInfoPath = "common/getCountryInfo";

    /**
     * 获取阿里云STS令牌
     */
    public static final String getAliyunStsTokenPath = "common/getAliyunSTSToken";

    /**
     * hs编码
     */
    public static final String getMemberHsCodePath = "memberHSCodeToApp/getMemberHSCode"; // 获取 hs编码

    /** 订单 */

    public static final String getOrderSpecsPath = "order/getOrderSpecs";
}
