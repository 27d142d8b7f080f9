/*
 * Holds the settings for a dynamic workflow and builds them through a staged builder.
 * create(Context) returns a builder typed as TenantStep, so calls must follow this order: tenant,
 * app key, client secret, app token, FI token, model class. After that, any OptionsStep setters
 * may be called in any order before build(). build() reads a JSON asset through the Context and
 * parses it with Jackson into a map of Page objects keyed by page name. The private constructor
 * then copies the builder's fields into the config object.
 */
package com.beltera.mcs.dynamicworkflow.core.model;

import android.content.Context;
import android.content.res.AssetManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.DigitalCardInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances come only from WorkFlowConfigBuilder.build(), because the constructor is private and
 * there are no setters. The getters return the stored maps themselves, so changes made through
 * them show up in this object.
 */
public final class WorkFlowConfig {

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public DigitalCardInfo getCardInfo() {
        return cardInfo;
    }

    public String getFiToken() {
        return fiToken;
    }

    private String appKey;
    private String clientSecret;
    private String fiToken;
    /**
     * Keyed by each Page's getPageName(), filled once when build() runs.
     */
    private HashMap<String, Page> pages;
    private Class<?> modelClass;
    private String baseUrl;
    private DigitalCardInfo cardInfo;
    private String accessToken;
    private HashMap<String, Object> options;
    private boolean debugEnabled;
    private boolean cacheEnabled;

    public String getClientSecret() {
        return clientSecret;
    }

    public String getAppKey() {
        return appKey;
    }

    public Map<String, Page> getPages() {
        return pages;
    }

    public Class<?> getModelClass() {
        return modelClass;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Returns the builder typed as its first step, so withTenant is the only call available at the
     * start; the catch branch gives null instead.
     */
    public static TenantStep create(Context app) {
        try {
            return new WorkFlowConfigBuilder(app);
        } catch (WorkFlowConfig$ParseException ex) {
            return null;
        }
    }

    /************ Step Interfaces ************/

    public interface TenantStep {
        AppKeyStep withTenant(String tenantId);
    }

    public interface AppKeyStep {
        ClientSecretStep withAppKey(String appKey);
    }

    public interface ClientSecretStep {
        AppTokenStep withClientSecret(String secret);
    }

    public interface AppTokenStep {
        FiTokenStep appToken(String token);
    }

    public interface FiTokenStep {
        ModelClassStep fiToken(String token);
    }

    public interface ModelClassStep {
        OptionsStep withModelClass(Class<?> modelClass);
    }

    /**
     * Every setter here returns the same builder, so they chain in any order, and calling one
     * twice keeps the last value; build() ends the chain.
     */
    public interface OptionsStep {
        OptionsStep withBaseUrl(String baseUrl);
        OptionsStep withAccessToken(String token);
        OptionsStep withCardInfo(DigitalCardInfo info);
        OptionsStep withCacheEnabled(boolean cacheEnabled);

        OptionsStep withDebugEnabled(boolean enabled);

        OptionsStep withOptions(HashMap<String, Object> options);
        OptionsStep withStrictMode(boolean strict);
        WorkFlowConfig build();
    }

    /**
     * One mutable object implements every step, and each step returns this, so all calls in a
     * chain write to the same fields until build() copies them.
     */
    public static class WorkFlowConfigBuilder implements

            TenantStep,
            AppKeyStep,
            ClientSecretStep,
            AppTokenStep,
            FiTokenStep,
            ModelClassStep,
            OptionsStep {

        private String clientSecret;
        private String appKey;
        private String appToken;
        private String fiToken;
        private HashMap<String, Page> pages;
        private Class<?> modelClass;
        private String baseUrl;
        private DigitalCardInfo cardInfo;
        private HashMap<String, Object> options;
        private String accessToken;
        private boolean strictMode;
        private boolean debugEnabled;
        private boolean cacheEnabled;
        AppLogger logger = new AppLogger();

        /**
         * The context is kept until build(), which needs it to open the page asset.
         */
        public WorkFlowConfigBuilder(Context context) {
            this.context = context;
        }

        private Context context;

        /*
        This Method Parse the json file
         */
        public HashMap<String, Page> parsePages() {
            // json is null when the asset could not be read.
            String json = readAssetText(this.context);
            HashMap<String, Page> listPages = new HashMap<String, Page>();
            ObjectMapper om = new ObjectMapper();
            try {
                // The asset must hold a JSON array of Page objects; for example, an array of two
                // pages named "a" and "b" yields a map with keys "a" and "b".
                Page[] pagesArray = om.readValue(json, Page[].class);
                for (Page p : pagesArray) {
                    // If a page name repeats, the later array entry replaces the earlier one under
                    // that key.
                    listPages.put(p.getPageName(), p);
                }
            } catch (IOException e) {

                // readValue fails before any put runs, so on a parse error the error is only
                // logged and the empty map is returned.
                logger.logDebug(StringDecoder.decode("", 37), StringDecoder.decode("", 5), e);
            }

            // Never null: either the parsed pages or an empty map.
            return listPages;
        }

        // Reads the whole asset as UTF-8 text; returns null when it cannot be read.
        public String readAssetText( Context context) {
            // The asset path comes from StringDecoder rather than a literal.
            AssetManager am = context.getAssets();
            InputStream in = null;
            try {
                in = am.open(StringDecoder.decode("", 95));
                // The buffer is sized from available() and filled by a single read call; the
                // logged value is the byte count that call returned.
                int avail = in.available();
                byte[] data = new byte[avail];
                int read = in.read(data);
                logger.logMessage(StringDecoder.decode("", 3), String.valueOf(read));
                in.close();
                // The whole buffer is decoded as UTF-8, regardless of the count returned by read.
                return new String(data, StandardCharsets.UTF_8);
            } catch (IOException e) {
                logger.logDebug(StringDecoder.decode("", 105), StringDecoder.decode("", 51), e);
            } finally {
                // Runs on both paths; an IOException from close is logged and not rethrown, so it
                // cannot replace the method's result.
                if (in != null) { try { in.close(); } catch (IOException e) {  logger.logDebug(StringDecoder.decode("", -43), StringDecoder.decode("", -76), e);

                } }
            }
            // Reached only after an IOException in the try block.
            return null;
        }

        // The tenant id is not stored.
        @Override
        public AppKeyStep withTenant(String tenantId) {
            return this;
        }

        /**
         * Each step setter below follows the same pattern: store the argument on this builder and
         * return this, typed as the next step so the order is enforced at compile time.
         */
        @Override
        public ClientSecretStep withAppKey(String appKey) {
            try {
                this.appKey = appKey;
                return this;
            } catch (WorkFlowConfig$ParseException ex) {
                return null;
            }
        }

        @Override
        public AppTokenStep withClientSecret(String secret) {
            try {
                this.clientSecret = secret;
                return this;
            } catch (WorkFlowConfig$ParseException ex) {
                return null;
            }
        }

        @Override
        public FiTokenStep appToken(String token) {
            // The value is kept on the builder only; the private WorkFlowConfig constructor reads
            // a fixed set of builder fields, listed below.
            try {
                this.appToken = token;
                return this;
            } catch (WorkFlowConfig$ParseException ex) {
                return null;
            }
        }

        @Override
        public ModelClassStep fiToken(String token) {
            try {
                this.fiToken = token;
                return this;
            } catch (WorkFlowConfig$ParseException ex) {
                return null;
            }
        }

        @Override
        public OptionsStep withModelClass(Class<?> modelClass) {
            try {
                this.modelClass = modelClass;
                return this;
            } catch (WorkFlowConfig$ParseException ex) {
                return null;
            }
        }

        @Override
        public OptionsStep withBaseUrl(String baseUrl) {
            try {
                this.baseUrl = baseUrl;
                return this;
            } catch (WorkFlowConfig$ParseException ex) {
                return null;
            }
        }

        @Override
        public OptionsStep withAccessToken(String token) {
            try {
                this.accessToken = token;
                return this;
            } catch (WorkFlowConfig$ParseException ex) {
                return null;
            }
        }

        @Override
        public OptionsStep withCardInfo(DigitalCardInfo info) {
            try {
                this.cardInfo = info;
                return this;
            } catch (WorkFlowConfig$ParseException ex) {
                return null;
            }
        }

        @Override
        public OptionsStep withCacheEnabled(boolean cacheEnabled) {
            try {
                this.cacheEnabled = cacheEnabled;
                return this;
            } catch (WorkFlowConfig$ParseException ex) {
                return null;
            }
        }

        @Override
        public OptionsStep withDebugEnabled(boolean debugEnabled) {
            try {
                this.debugEnabled = debugEnabled;
                return this;
            } catch (WorkFlowConfig$ParseException ex) {
                return null;
            }
        }

        @Override
        public OptionsStep withOptions(HashMap<String, Object> options) {
            // The map reference is stored as given, so later changes the caller makes to it are
            // visible in the built config.
            try {
                this.options = options;
                return this;
            } catch (WorkFlowConfig$ParseException ex) {
                return null;
            }
        }

        @Override
        public OptionsStep withStrictMode(boolean strict) {
            try {
                this.strictMode = strict;
                return this;
            } catch (WorkFlowConfig$ParseException ex) {
                return null;
            }
        }

        /**
         * Pages are parsed at build time, so each build() call reads the asset again and
         * overwrites this.pages before the config is created.
         */
        @Override
        public WorkFlowConfig build() {
            try {
                this.pages = parsePages();
                // Any asset or parse failure has already been absorbed by parsePages, so the
                // config is still built, with an empty page map.
                return new WorkFlowConfig(this);
            } catch (WorkFlowConfig$ParseException ex) {
                return null;
            }
        }
    }


    /**
     * Copies references straight from the builder. The pages and options maps are shared with the
     * builder and the caller rather than copied.
     */
    private WorkFlowConfig(WorkFlowConfigBuilder builder) {
        this.appKey = builder.appKey;
        this.clientSecret = builder.clientSecret;
        this.fiToken = builder.fiToken;
        this.pages = builder.pages;
        this.modelClass = builder.modelClass;
        this.baseUrl = builder.baseUrl;
        this.accessToken = builder.accessToken;
        this.options = builder.options;
        this.debugEnabled = builder.debugEnabled;
        this.cacheEnabled = builder.cacheEnabled;
        this.cardInfo = builder.cardInfo;
    }


}
