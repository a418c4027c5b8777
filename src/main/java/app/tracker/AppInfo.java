/*
 * Describes an app's channel details (channel, region, key, secret, tags and related strings) as
 * public fields filled through the nested Builder. Values are set on the Builder and copied into a
 * new instance by build, while fromChannel instead obtains a ready instance from ChannelMapper for
 * a numeric code. All fields stay public and non-final after construction.
 */
package app.tracker;

import channel.ChannelMapper;

public class AppInfo {
    public static AppInfo fromChannel(int channelCode) {
        // Delegates entirely to ChannelMapper.create and returns its result unchanged;
        // AppConfig.setChannelInfo uses this to fill its appInfo.
        return ChannelMapper.create(channelCode);
    }

    /**
     * Private, so instances come only from Builder.build or code in this class; each builder field
     * is copied once, and the tags array is shared by reference rather than cloned, so later edits
     * to its elements show through both objects.
     */
    private AppInfo(Builder builder) {
        this.channel = builder.channel;
        this.region = builder.region;
        this.appKey = builder.appKey;
        this.tags = builder.tags;
        this.deviceModel = builder.deviceModel;
        this.cloud = builder.cloud;
        this.secret = builder.secret;
        // domainPrefix and extra have no Builder setters, so they are filled only when those
        // public builder fields are written directly.
        this.domainPrefix = builder.domainPrefix;
        this.platform = builder.platform;
        this.sourceTag = builder.sourceTag;
        this.extra = builder.extra;
    }

    public static class Builder {
        public String channel;
        public String region;
        public String appKey;
        public String[] tags;
        public String deviceModel;
        public String cloud;
        public String secret;
        public String domainPrefix;
        public String sourceTag;
        public String platform;

        public String extra;

        public Builder setSourceTag(String sourceTag) {
            this.sourceTag = sourceTag;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setCloud(String cloud) {
            this.cloud = cloud;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setTags(String[] tags) {
            this.tags = tags;
            return this;
        }

        /**
         * 设置设备型号
         */
        public Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }


        /**
         * Each call returns a fresh instance holding the builder's current values, so one builder
         * can produce several objects, and changing the builder afterwards leaves already built
         * ones as they were.
         */
        public AppInfo build() {
            return new AppInfo(this);
        }
    }


    public String domainPrefix;
    public String cloud;
    public String deviceModel;
    public String[] tags;
    public String appKey;
    public String sourceTag;
    public String region;
    public String secret;
    public String platform;
    public String channel;
    public String extra;

    public String getCloud() {
        return cloud;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDomainPrefix() {
        return domainPrefix;
    }

    public String getExtra() {
        return extra;
    }

    public String getSecret() {
        return secret;
    }

    public String getChannel() {
        return channel;
    }

    public String getRegion() {
        return region;
    }

    public String[] getTags() {
        return tags;
    }

    public String getDeviceModel() {
        return deviceModel;
    }
}
