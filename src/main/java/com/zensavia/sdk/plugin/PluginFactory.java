/*
 * Process-wide registry that first reads plugin class names, grouped by integer type, from an XML
 * asset and later creates them by reflection. loadPluginInfo must run before initAllPlugins,
 * because creation only walks the names already read. getPluginList and isLoadedPlugin report
 * created instances, while isSupportPlugin reports only what the file configured.
 */
package com.zensavia.sdk.plugin;

import android.content.Context;
import android.util.Xml;

import com.zensavia.sdk.constant.OtherConstants;
import com.zensavia.sdk.core.callback.PluginLoadCallback;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.sdk.utils.SdkLogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 插件工厂：读取 dk_plugin_config.xml（&lt;plugin type="0" name=".DkDefaultPlugin"/&gt;），
 * 在SDK初始化时按类名创建插件。type 0 默认插件，1 渠道插件，2 渠道支付插件，3 统计插件。
 */
public class PluginFactory {
    private static final String TAG = "PluginFactory";
    private static PluginFactory instance;
    /**
     * Configured class names by plugin type, in file order.
     */
    private final Map<Integer, ArrayList<String>> pluginInfo = new LinkedHashMap<>();
    /**
     * Created instances by type. A type appears here once initAllPlugins has processed it, even if
     * every class in it failed.
     */
    private final Map<Integer, ArrayList<IPlugin>> plugins = new LinkedHashMap<>();

    public static synchronized PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Reads the plugin list once; a missing or broken file leaves it empty.
     */
    public void loadPluginInfo(Context context) {
        // Any stored entry means the file was already read. A file with no plugin tags leaves the
        // map empty, so the next call reads it again.
        if (!pluginInfo.isEmpty()) {
            return;
        }
        try (InputStream in = context.getAssets().open(OtherConstants.FILE_DK_PLUGIN_CONFIG)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    // A missing or non-numeric type attribute throws here and ends the parse
                    // through the catch. Entries read before it stay; later ones are lost.
                    int type = Integer.parseInt(parser.getAttributeValue(null, "type"));
                    String name = parser.getAttributeValue(null, "name");
                    // A leading dot marks a short name: ".DkDefaultPlugin" becomes
                    // OtherConstants.PATH_PLUGIN_PROXY + ".DkDefaultPlugin". A name without the
                    // dot is used as a full class name.
                    if (name.startsWith(".")) {
                        name = OtherConstants.PATH_PLUGIN_PROXY + name;
                    }
                    if (!pluginInfo.containsKey(type)) {
                        pluginInfo.put(type, new ArrayList<String>());
                    }
                    // Duplicates are not filtered, so a class listed twice is created twice.
                    pluginInfo.get(type).add(name);
                }
            }
            SdkLogUtils.i(TAG, "loadPluginInfo：" + pluginInfo);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    /**
     * Creates every configured plugin not created yet (plugins read the SDK's Activity, so this
     * runs from init), then tells the callback.
     */
    public void initAllPlugins(PluginLoadCallback callback) {
        for (Map.Entry<Integer, ArrayList<String>> entry : pluginInfo.entrySet()) {
            // Types already created are skipped, so a second call creates nothing for them and
            // only runs the callback.
            if (plugins.containsKey(entry.getKey())) {
                continue;
            }
            ArrayList<IPlugin> list = new ArrayList<>();
            for (String name : entry.getValue()) {
                try {
                    // Needs an accessible no-argument constructor and an IPlugin type. Any failure
                    // is logged and that class skipped, while the rest still load.
                    list.add((IPlugin) Class.forName(name).newInstance());
                    SdkLogUtils.i(TAG, "plugin loaded：" + name);
                } catch (Exception e) {
                    SdkLogUtils.openE(TAG, "plugin load fail：" + name);
                    SdkLogUtils.printStackTrace(e);
                }
            }
            plugins.put(entry.getKey(), list);
        }
        if (callback != null) {
            callback.loadPlugin();
        }
    }

    /**
     * The created plugins of a type, or null when none is.
     */
    public ArrayList<IPlugin> getPluginList(int pluginType) {
        return plugins.get(pluginType);
    }

    public boolean isSupportPlugin(int pluginType) {
        return pluginInfo.containsKey(pluginType);
    }

    public boolean isLoadedPlugin(int pluginType) {
        ArrayList<IPlugin> list = plugins.get(pluginType);
        return list != null && !list.isEmpty();
    }
}
