/*
 * Reads SDK startup configuration from Base64-encoded asset properties, a JSON pay config and a
 * comma-separated manifest list of DkApplicationProxy class names created by reflection.
 * initSdkList fills an empty SDK-name map with a single default, or for repackaged builds with the
 * DK_SDK_LIST entry of the developer config. For that reason the output of loadDeveloperConfig is
 * its expected input. Failures are logged and become null results or skipped entries rather than
 * exceptions.
 */
package com.zensavia.sdk.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.callback.DkApplicationProxy;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.Base64Utils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class InitConfigHelper2 {

    /**
     * 创建proxy_application对象
     */
    private static DkApplicationProxy createProxyApplication(String name) {
        // A null or empty name returns null, which loadProxyApplications treats as nothing to add.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // A name starting with "." is resolved under the plugin package, so ".Foo" becomes
        // "com.zensavia.sdk.plugin.Foo".
        if (name.startsWith(".")) {
            name = "com.zensavia.sdk.plugin" + name;
        }

        try {
            // The class must be loadable, have an accessible no-argument constructor and implement
            // DkApplicationProxy.
            Class<?> clazz = Class.forName(name);
            SdkLogUtils.i("InitConfigHelper", "proxy_application：" + clazz);

            // 创建实例对象
            return (DkApplicationProxy) clazz.newInstance();

        } catch (Exception e) {
            // A missing class, a failed instantiation or a failed cast is logged here and turns
            // into a null return.
            SdkLogUtils.printStackTrace(e);
        }

        return null;
    }

    /**
     * 加载开发者配置
     */
    public static CustomData loadDeveloperConfig(Context context) {
        Map<String, String> configs = SdkUtils.getAssetPropConfig(context, "dk_developer_config.properties");

        // 解密出对应的value值
        if (configs != null) {
            // Each value is overwritten under its existing key with its decoded text, so the loop
            // only replaces values and adds no keys.
            for (String key : configs.keySet()) {
                String value = configs.get(key);
                configs.put(key, new String(Base64Utils.decodeSimple(value)));
            }
        }

        // A null map from getAssetPropConfig is still wrapped in a CustomData.
        return new CustomData(configs);
    }

    /**
     * 加载代理application对象列表
     */
    public static void loadProxyApplications(Bundle metaData, List<DkApplicationProxy> proxyApplications) {
        if (metaData.containsKey("DK_APPLICATION_PROXY_NAME")) {
            String value = metaData.getString("DK_APPLICATION_PROXY_NAME");
            // For example, "A,,.B" gives "A", "" and ".B". The empty piece is skipped, and proxies
            // are appended in listed order.
            String[] names = value.split(",");
            for (String name : names) {
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                DkApplicationProxy dkApplicationProxy = createProxyApplication(name);
                if (dkApplicationProxy != null) {
                    proxyApplications.add(dkApplicationProxy);
                }
            }
        }
    }

    /**
     * 初始化SDK集合，如果SDK集合为空（未设置），则设置默认的SDK集合
     */
    public static void initSdkList(CustomData config, Map<String, Integer> sdkListMap) {
        // The method returns early when the map is null or already filled, so an existing list is
        // never overwritten.
        if (sdkListMap == null || sdkListMap.size() != 0) {
            SdkLogUtils.i("InitConfigHelper", "sdk_list size：" + (sdkListMap == null ? null : sdkListMap.size()));
            return;
        }

        // 非重打包
        if (!SdkConstants.SDK_REPACK) {
            // Builds that are not repackaged get only lbsdkv3, whatever the config says.
            sdkListMap.put("lbsdkv3", 0);
            SdkLogUtils.i("InitConfigHelper", "sdk_list default：lbsdkv3");
            return;
        }

        if (config == null || !config.contains("DK_SDK_LIST")) {
            return;
        }

        // 获取并解析SDK名称集合
        String value = config.getString("DK_SDK_LIST");
        if (!TextUtils.isEmpty(value)) {
            // The bar is escaped because split takes a regex. For example, "a||b" adds a and b,
            // each mapped to 0.
            String[] sdkNames = value.split("\\|");

            for (String sdkName : sdkNames) {
                if (TextUtils.isEmpty(sdkName)) {
                    continue;
                }

                sdkListMap.put(sdkName, 0);
            }
        }

        SdkLogUtils.i("InitConfigHelper", "sdk_list repack：" + value);
    }

    /**
     * 加载支付配置（配置的json文件，解析后存在CustomData中）
     */
    public static CustomData loadPayConfig(Context context) {
        String configs = SdkUtils.getAssetConfigs(context, "dk_pay_config.json");
        if (!TextUtils.isEmpty(configs)) {
            try {
                // Malformed JSON is logged and falls through to null, the same result as a missing
                // or empty file.
                JSONObject jsonObject = new JSONObject(configs);
                CustomData customData = new CustomData(jsonObject);
                return customData;

            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }

        return null;
    }
}
