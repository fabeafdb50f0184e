package com.weltelin.RusCabDriver.rest.response;

/**
 * Current app version, app id and store url, kept on top of the base error fields.
 */
public class GetVersionsResponse extends BaseResponse {

    private String appid;//Id приложения актуальной версии приложения
    private String url;//Актуальный url для перехода в GooglePlay
    private int version;//Актуальная версия приложения

    public String getAppid() {
        return appid;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
