/*
 * Loads key/value settings from an asset file on first use and serves them through one getter per
 * key, each a thin call to get. The single instance is created lazily under the class lock. Its
 * constructor reaches the asset manager through STMainApplication's static instance, so the
 * application's onCreate must have run first. The file is read as UTF-8 so that non-ASCII values
 * load intact.
 */
package com.zalvidor.main;

import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.shentu.STMainApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The game's settings, read once from assets/config.properties. A key that is missing or set to
 * nothing reads as an empty string.
 */
public class Config {
    private static final String FILE = "config.properties";
    private static Config instance;

    private final Properties properties = new Properties();

    private Config() {
        // If opening or parsing fails, the error is only logged and properties stays empty, so
        // every getter then returns an empty string rather than throwing.
        try (InputStream in = STMainApplication.getInstance().getAssets().open(FILE)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.print("Config " + FILE + " not read: " + e);
        }
    }

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    private String get(String key) {
        // The default covers a missing key, and trim turns a value of only spaces into an empty
        // string; for example, a line "reyun_key=abc  " yields "abc".
        return properties.getProperty(key, "").trim();
    }

    public String getSubAgentID() {
        return get("sub_agent_id");
    }

    public String getSubPackageId() {
        return get("sub_package_id");
    }

    public String getWechatAppId() {
        return get("wechat_app_id");
    }

    public String getUmengKey() {
        return get("umeng_key");
    }

    public String getUmengChannel() {
        return get("umeng_channel");
    }

    /**
     * "id|key"
     */
    public String getBaiDu() {
        return get("baidu");
    }

    public String getReyunKey() {
        return get("reyun_key");
    }

    /**
     * "appId|channel|appName"
     */
    public String getByteDance() {
        // Callers must split this value on '|' themselves; Config only hands back the raw string.
        return get("bytedance");
    }

    /**
     * "userActionSetId|appSecretKey"
     */
    public String getDMP() {
        return get("dmp");
    }

    public String getYiDunAppId() {
        return get("yidun_app_id");
    }

    public String getYiDunGameKey() {
        return get("yidun_game_key");
    }
}
