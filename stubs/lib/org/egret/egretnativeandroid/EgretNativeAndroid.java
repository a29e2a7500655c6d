/*
 * Stand-in for the Egret native game runtime (engine and renderer), which is not served by any
 * registry here. It renders nothing: it keeps the config, the URL given to initialize and the
 * registered interfaces, records each callExternalInterface call in order, and lets the host call
 * a registered interface as the game page would (callInterface).
 */
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();
    private final Map<String, INativePlayer.INativeInterface> interfaces = new LinkedHashMap<>();
    private final List<String[]> externalCalls = new ArrayList<>();
    private final FrameLayout rootLayout;
    private String url;
    private boolean running;

    public EgretNativeAndroid(Activity activity) {
        rootLayout = new FrameLayout(activity);
    }

    public boolean checkGlEsVersion() {
        // Always true in this stub, unlike Egret's runtime, which reports whether the device
        // supports OpenGL ES 2.0.
        return true;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /**
     * What the page would receive: the call is recorded as {name, param}.
     */
    public void callExternalInterface(String name, String param) {
        externalCalls.add(new String[]{name, param});
    }

    public boolean initialize(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        this.url = url;
        running = true;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = url != null;
    }

    /**
     * The page calls the interface registered under name; false when none is.
     */
    public boolean callInterface(String name, String message) {
        INativePlayer.INativeInterface nativeInterface = interfaces.get(name);
        if (nativeInterface == null) {
            return false;
        }
        nativeInterface.callback(message);
        return true;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRunning() {
        return running;
    }

    public List<String> getInterfaceNames() {
        return new ArrayList<>(interfaces.keySet());
    }

    public List<String[]> getExternalCalls() {
        return externalCalls;
    }
}
